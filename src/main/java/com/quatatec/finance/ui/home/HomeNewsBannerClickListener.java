/*
 * Click handler for a home news banner. It records click statistic 10041, then opens the banner's
 * URL in WebActivity using the fragment's activity. The banner is captured at construction, so
 * each banner view needs its own listener.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.HomeNewsBanners;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

/**
 * 横幅通知跳转效果
 */
@NBSInstrumented
class HomeNewsBannerClickListener implements View.OnClickListener {
    final HomePageFragment fragment;
    final HomeNewsBanners banners;

    HomeNewsBannerClickListener(HomePageFragment fragment, HomeNewsBanners banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Unlike the module listener, only the statistic ID is recorded, without the URL.
        ClickStatistics.recordClick("10041");
        WebActivity.startMe(fragment.mActivity, banners.url);
        NBSEventTraceEngine.onClickEventExit();
    }
}
