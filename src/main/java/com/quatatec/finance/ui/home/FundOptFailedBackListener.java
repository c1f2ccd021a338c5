/*
 * Forwards a tap on the failure page's title-bar back button to the owning fragment's host
 * activity, between the tracing engine's click enter and exit calls.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FundOptFailedBackListener implements View.OnClickListener {
    final FundOptFailedFragment owner;

    FundOptFailedBackListener(FundOptFailedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.host.onClickTitleBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
