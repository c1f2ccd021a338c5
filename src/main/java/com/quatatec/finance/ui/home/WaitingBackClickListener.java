/*
 * Sends title bar back taps on the fund waiting page to FundWaitingActivity.onClickTitleBack,
 * reaching the activity through the WaitingPageContent that created it.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WaitingBackClickListener implements View.OnClickListener {
    final WaitingPageContent owner;

    WaitingBackClickListener(WaitingPageContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        owner.owner.onClickTitleBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
