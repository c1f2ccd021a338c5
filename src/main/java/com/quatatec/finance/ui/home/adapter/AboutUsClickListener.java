/*
 * Handles a tap on one about-us row. If the item's url is non-empty, it records a click code
 * chosen by the row position and then opens that url in WebActivity with the adapter's context. A
 * null or empty url makes the tap do nothing beyond the event-trace enter and exit calls.
 */
package com.quatatec.finance.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.home.HomeAboutUs;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class AboutUsClickListener implements View.OnClickListener {
    final HomeAboutUs item;
    final HomeAboutUsAdapter adapter;
    final int position;

    AboutUsClickListener(HomeAboutUsAdapter adapter, HomeAboutUs item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!TextUtils.isEmpty(item.url)) {
            // Only positions 0, 1 and 2 record a code, and the codes are not in position order (1
            // gets 10044, 2 gets 10043); later rows skip recording but still open the page.
            switch (position) {
                case 0:
                    ClickStatistics.recordClick("10042");
                    break;
                case 1:
                    ClickStatistics.recordClick("10044");
                    break;
                case 2:
                    ClickStatistics.recordClick("10043");
                    break;
            }
            WebActivity.startMe(adapter.mContext, item.url);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
