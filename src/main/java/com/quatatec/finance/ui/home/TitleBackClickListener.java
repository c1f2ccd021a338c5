package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

/**
 * Handles the title-bar back button by recording click statistic 10016 and then calling the
 * controller's onTitleBackClick.
 */
@NBSInstrumented
class TitleBackClickListener implements View.OnClickListener {
    final TitleBarController titleHelper;

    TitleBackClickListener(TitleBarController titleHelper) {
        this.titleHelper = titleHelper;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("10016");
        // onTitleBackClick has an empty body, so the recorded statistic is the only effect.
        titleHelper.onTitleBackClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
