/*
 * Handles clicks on the login agreement screen: only the submit button's id calls
 * requestLoginAuth, and any other id is ignored. AgreementCheckedListener keeps that button
 * disabled while the agreement box is unchecked.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class LoginAuthClickListener implements View.OnClickListener {
    final LoginAuthActivity activity;

    LoginAuthClickListener(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_submit:
                activity.requestLoginAuth();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
