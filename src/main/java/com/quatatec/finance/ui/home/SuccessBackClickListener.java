/*
 * Sends title bar back taps on the fund success page to FundSuccessActivity.onClickTitleBack,
 * reaching the activity through the SuccessPageContent that created it.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SuccessBackClickListener implements View.OnClickListener {
    final SuccessPageContent owner;

    SuccessBackClickListener(SuccessPageContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        owner.owner.onClickTitleBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
