/*
 * Forwards taps on the invest submit button to CurrentInvestActivity2.onSubmitClick through the
 * view callback, between the tracing agent's click enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InvestSubmitClickListener implements View.OnClickListener {

    final CurrentInvestViewCallback callback;

    InvestSubmitClickListener(CurrentInvestViewCallback callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        callback.investActivity.onSubmitClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
