/*
 * Handles clicks on the gold buy button by opening the page that GoldItemHolder.openGoldTab
 * chooses and recording a click statistic. Trace-engine enter and exit calls bracket the work.
 */
package com.quatatec.finance.ui.home.item;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class GoldBuyClickListener implements View.OnClickListener {
    final Context context;
    final GoldItemHolder holder;

    GoldBuyClickListener(GoldItemHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The holder's links are read when the click happens, so the values from the latest
        // bindProduct call are used.
        GoldItemHolder.openGoldTab(context, holder.channelLink, holder.introLink);
        ClickStatistics.recordClick("10036");
        NBSEventTraceEngine.onClickEventExit();
    }
}
