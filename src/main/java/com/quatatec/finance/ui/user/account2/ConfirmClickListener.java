/*
 * Click listener that forwards every click on its view to LoginPwdActivity.confirm, placed between
 * the tracing agent's enter and exit calls.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {

    final LoginPwdActivity owner;

    ConfirmClickListener(LoginPwdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.confirm();
        NBSEventTraceEngine.onClickEventExit();
    }
}
