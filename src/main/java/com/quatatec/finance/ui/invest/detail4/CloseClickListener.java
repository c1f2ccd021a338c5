/*
 * Closes the wealth detail activity from its title bar's left control, reaching the activity
 * through the view callback's owner field. It then records a click statistic under a fixed code.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final WealthDetailViewCallback owner;

    CloseClickListener(WealthDetailViewCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.owner.finish();
        ClickStatistics.recordClick("90165");
        NBSEventTraceEngine.onClickEventExit();
    }
}
