/*
 * Click listener for one account-page banner: it opens the banner's url in WebActivity and records
 * click 30074, and does nothing when the url is empty.
 */
package com.quatatec.finance.ui.user;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.ImageData;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class BannerClickListener implements View.OnClickListener {
    final AccountPageFragment fragment;
    /**
     * The image data is captured at construction, so each banner view needs its own listener
     * instance.
     */
    final ImageData imageData;

    BannerClickListener(AccountPageFragment fragment, ImageData imageData) {
        this.fragment = fragment;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // A null or empty url skips both the page and the statistic.
        if (!TextUtils.isEmpty(imageData.url)) {
            WebActivity.startMe(fragment.mActivity, imageData.url);
            ClickStatistics.recordClick("30074");
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
