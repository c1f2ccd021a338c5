/*
 * Opens the message center from the home page: each click records a click statistic, then starts
 * MessageCenterActivity from the fragment's activity, with the trace engine's enter and exit calls
 * around both steps.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.message.MessageCenterActivity;

/**
 * 打开消息中心的点击
 *
 */
@NBSInstrumented
class HomeMessageClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    HomeMessageClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("10037");
        MessageCenterActivity.start(fragment.mActivity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
