/*
 * Handles the title bar back button on the success screen. It sets the auto-invest access label,
 * sends a back-click event with the common tracking parameters, records a click code and finishes
 * the fragment's activity. Unlike onContinueInvest, it sets no result code before finishing.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.utils.analytics.EventTracker;

import java.util.Map;

@NBSInstrumented
class ResultBackClickListener2 implements View.OnClickListener {

    final InvestSuccessFragment fragment;

    ResultBackClickListener2(InvestSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        EventTracker.AutoInvestTracker.access = "投标结果页返回";
        Map<String, Object> params = EventTracker.getCommonParams();
        params.put("ElmentAccess", "购买/一键投标/续投结果页");
        params.put("Element", "一键投标购买结果页-返回按钮点击");
        EventTracker.sendEvent(params);
        ClickStatistics.recordClick("90110");
        // Every tracking call above runs before finish, which only schedules the activity to
        // close.
        fragment.mActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
