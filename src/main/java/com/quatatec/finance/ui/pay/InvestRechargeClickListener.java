/*
 * Forwards taps on the recharge button to CurrentInvestActivity2.onRechargeClick through the view
 * callback, between the tracing agent's click enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InvestRechargeClickListener implements View.OnClickListener {

    final CurrentInvestViewCallback callback;

    InvestRechargeClickListener(CurrentInvestViewCallback callback) {
        this.callback = callback;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        callback.investActivity.onRechargeClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
