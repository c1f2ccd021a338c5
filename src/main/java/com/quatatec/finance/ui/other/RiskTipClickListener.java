/*
 * Opens the risk tip's URL in a web screen when the tip is tapped, after recording a click
 * statistic. Taps are ignored while no URL has been loaded.
 */
package com.quatatec.finance.ui.other;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RiskTipClickListener implements View.OnClickListener {
    final RiskTipView owner;

    RiskTipClickListener(RiskTipView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Exit is called on this early return as well, so the trace enter and exit stay paired.
        if (TextUtils.isEmpty(owner.riskTipUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Records the click under a fixed id before the web screen starts.
        ClickStatistics.recordClick("10010");
        WebActivity.startMe(v.getContext(), null, owner.riskTipUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
