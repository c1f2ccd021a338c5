/*
 * Forwards taps on the withdraw submit button to CurrentWithdrawActivity.onSubmitClick through the
 * view callback, between the tracing agent's click enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CurrentWithdrawSubmitClickListener implements View.OnClickListener {

    final CurrentWithdrawViewCallback callback;

    CurrentWithdrawSubmitClickListener(CurrentWithdrawViewCallback callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        callback.activity.onSubmitClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
