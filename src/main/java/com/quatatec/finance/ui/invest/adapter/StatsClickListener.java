/*
 * Handles a tap on a row's state button. It opens OrderCashActivity from the adapter's context and
 * records a click statistic under a fixed event code, between tracing enter and exit calls.
 */
package com.quatatec.finance.ui.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.ordercash.OrderCashActivity;

@NBSInstrumented
class StatsClickListener implements View.OnClickListener {
    final FixInvestAdapter adapter;

    /**
     * The listener holds only the adapter and no item, so it acts the same for every row.
     */
    StatsClickListener(FixInvestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        OrderCashActivity.launch(adapter.mContext);
        ClickStatistics.recordClick("91013");
        NBSEventTraceEngine.onClickEventExit();
    }
}
