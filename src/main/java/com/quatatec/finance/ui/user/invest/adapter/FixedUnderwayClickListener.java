/*
 * Handles taps on an in-progress fixed investment row. It first records the click under event id
 * 70021 and then opens the item's detailUrl in WebActivity, using the adapter's mContext.
 * NBSEventTraceEngine enter and exit calls bracket the whole handler.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class FixedUnderwayClickListener implements View.OnClickListener {
    final FixedUnderwayAdapter adapter;
    final FixedInvestBean.FixedInvestItem info;

    FixedUnderwayClickListener(FixedUnderwayAdapter adapter, FixedInvestBean.FixedInvestItem fixedInvestItem) {
        this.adapter = adapter;
        info = fixedInvestItem;
    }

    @Override
    public void onClick(View view) {
        // Enter is the first call and exit the last, so the tracing engine's span covers both the
        // statistics call and the page launch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ClickStatistics.recordClick("70021");
        WebActivity.startMe(adapter.mContext, info.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
