/*
 * Handles the confirm button of RegisterResultActivity by calling openPayPage, which starts the
 * recharge page and finishes the result screen. The call runs between the trace engine's enter and
 * exit calls.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegisterResultButtonListener implements View.OnClickListener {
    final RegisterResultActivity activity;

    RegisterResultButtonListener(RegisterResultActivity registerResultActivity) {
        this.activity = registerResultActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.openPayPage();
        NBSEventTraceEngine.onClickEventExit();
    }
}
