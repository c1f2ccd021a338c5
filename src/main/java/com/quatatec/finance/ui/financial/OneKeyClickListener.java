/*
 * Click listener for the banner image in the MAIN list header. It records one click statistic
 * between the trace engine's enter and exit calls and does nothing else.
 */
package com.quatatec.finance.ui.financial;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

/**
 * 一键投资banner点击统计
 */
@NBSInstrumented
class OneKeyClickListener implements View.OnClickListener {
    final InvestListFragment fragment;

    OneKeyClickListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("90064");

        NBSEventTraceEngine.onClickEventExit();
    }
}
