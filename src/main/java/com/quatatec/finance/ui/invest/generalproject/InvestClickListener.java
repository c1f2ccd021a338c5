/*
 * Buy button click handler: it records a fixed click event code and then passes control to the
 * host's onBuyClick, inside the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class InvestClickListener implements View.OnClickListener {
    final GeneralProjectDetailActivityV3 host;

    InvestClickListener(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The statistic is recorded before the buy flow starts, so a click is counted even if the
        // buy flow stops early.
        ClickStatistics.recordClick("90151");
        host.onBuyClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
