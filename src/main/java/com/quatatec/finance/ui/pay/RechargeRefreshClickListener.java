/*
 * Forwards a click to the recharge activity's submitNextStep, wrapped in the click trace enter and
 * exit calls; the clicked view is not passed on.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RechargeRefreshClickListener implements View.OnClickListener {
    final RechargeBankActivity activity;

    RechargeRefreshClickListener(RechargeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.submitNextStep();
        NBSEventTraceEngine.onClickEventExit();
    }
}
