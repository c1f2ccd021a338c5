/*
 * View click handler that forwards every click to PasswordActivity.onForgetClick, with the call
 * placed between the trace engine's click enter and exit hooks.
 */
package com.quatatec.finance.ui.user.password;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForgetClickListener implements View.OnClickListener {
    final PasswordActivity owner;

    ForgetClickListener(PasswordActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.onForgetClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
