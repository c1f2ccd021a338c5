/*
 * Back-tap listener that setupTitleBar attaches on the result page. Its handler assembles common
 * analytics params with page and element labels for EventTracker, records a click and finishes the
 * fragment's activity.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.analytics.EventTracker;

import java.util.Map;

@NBSInstrumented
class ResultBackClickListener implements View.OnClickListener {
    final OnekeyInvestResultFragment host;

    ResultBackClickListener(OnekeyInvestResultFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        EventTracker.AutoInvestTracker tracker = null;
        tracker.access = "投标结果页返回";
        // getCommonParams supplies the shared fields; the two puts add the page label and the
        // element label for this back tap.
        Map<String, Object> params = EventTracker.getCommonParams();
        params.put("ElmentAccess", "购买/一键投标/续投结果页");
        params.put("Element", "一键投标购买失败页-返回按钮点击");
        EventTracker.sendEvent(params);
        ClickStatistics.recordClick("90113");
        host.mActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
