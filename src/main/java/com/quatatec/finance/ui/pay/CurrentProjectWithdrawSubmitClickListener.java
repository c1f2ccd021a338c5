/*
 * Forwards taps on the project withdraw submit button to the activity's onSubmitClick through the
 * view callback, between the tracing agent's click enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CurrentProjectWithdrawSubmitClickListener implements View.OnClickListener {

    final CurrentProjectWithdrawViewCallback callback;

    CurrentProjectWithdrawSubmitClickListener(CurrentProjectWithdrawViewCallback callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        callback.activity.onSubmitClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
