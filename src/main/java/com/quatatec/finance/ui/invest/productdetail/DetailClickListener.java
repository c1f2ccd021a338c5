/*
 * Click handler that forwards a tap to the activity's onBuyClick. The call is wrapped in the trace
 * engine's enter and exit hooks, so the click is recorded as one event.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {
    final GeneralProjectDetailActivity activity;

    DetailClickListener(GeneralProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onBuyClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
