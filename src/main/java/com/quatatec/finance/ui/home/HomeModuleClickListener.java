/*
 * Click handler for one home-page module entry. It records a click statistic carrying the entry's
 * URL, then opens that URL in WebActivity from the fragment's activity. The entry is fixed at
 * construction, so one listener serves exactly one module.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.HomeModulesEntry;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class HomeModuleClickListener implements View.OnClickListener {
    final HomePageFragment fragment;
    final HomeModulesEntry entry;

    HomeModuleClickListener(HomePageFragment fragment, HomeModulesEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The statistic is recorded before the page opens, so it is still counted if starting the
        // activity fails.
        ClickStatistics.recordClickContent("10017", entry.url);
        WebActivity.startMe(fragment.mActivity, entry.url);
        NBSEventTraceEngine.onClickEventExit();
    }
}
