/*
 * Starts account verification on CheckAccountActivity when the verification view is clicked; any
 * other id is ignored.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class VerifyButtonClickListener implements View.OnClickListener {
    final CheckAccountActivity owner;
    VerifyButtonClickListener(CheckAccountActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // For every click, this tracing enter call is paired with the exit call that follows the
        // switch.
        NBSEventTraceEngine.onClickEventEnter(v, VerifyButtonClickListener.this);
        switch (v.getId()) {
            case R.id.caVerification:
                owner.onClickVerification();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
