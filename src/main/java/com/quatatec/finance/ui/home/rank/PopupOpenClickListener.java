/*
 * Attached to the floating bar's selector. Like the header's listener, it opens the range popup
 * under the tapped view and records a click statistic with the same fixed id, inside the trace
 * hooks. Seven-day lists make this view unclickable.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

/**
 * 悬浮栏区间点击，弹出区间选择
 */
@NBSInstrumented
class PopupOpenClickListener implements View.OnClickListener {
    final FundRankFragment fragment;

    PopupOpenClickListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.showRankPopup(v);
        ClickStatistics.recordClick(
                "90040");
        NBSEventTraceEngine.onClickEventExit();
    }
}
