/*
 * Handles the invest button. It records a click statistic under a fixed code and then calls the
 * activity's onInvestClick, between click-trace enter and exit calls.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class StatsClickListener implements View.OnClickListener {
    final NormProjectDetailActivity owner;

    StatsClickListener(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("90162");
        owner.onInvestClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
