/*
 * Handles the back button on the timeout result screen. It sets the auto-invest tracker's access
 * label, records a click code and finishes the activity of the fragment it was built with. Unlike
 * the success screen's back handler, it sends no event map.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.analytics.EventTracker;

@NBSInstrumented
class BackClickListener2 implements View.OnClickListener {

    final InvestTimeoutFragment fragment;

    BackClickListener2(InvestTimeoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the whole handler, so every step between them is traced as
        // one click.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        EventTracker.AutoInvestTracker.access = "投标结果页返回";
        ClickStatistics.recordClick("90112");
        fragment.mActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
