/*
 * Routes clicks on the signature screen by view id: the authorization-letter link calls
 * showAuthorizationLetter and the OK button calls requestSignature, while any other id does
 * nothing. Each click sits between the tracing agent's enter and exit calls.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ElectronicSignatureClickListener implements View.OnClickListener {
    final ElectronicSignatureActivity activity;

    ElectronicSignatureClickListener(ElectronicSignatureActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_authorization_letter:
                activity.showAuthorizationLetter();
                break;
            case R.id.btn_ok:
                activity.requestSignature();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
