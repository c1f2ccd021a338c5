/*
 * Click handler for the annual rate label that opens the rate view's information dialog. The call
 * is wrapped in the trace engine's enter and exit hooks so the tap is recorded.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RateInfoClickListener implements View.OnClickListener {
    final ProductRateView rateView;

    RateInfoClickListener(ProductRateView rv) {
        this.rateView = rv;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        rateView.showRateInfoDialog(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
