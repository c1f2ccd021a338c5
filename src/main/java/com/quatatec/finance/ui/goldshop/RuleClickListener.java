/*
 * Opens the gold rule page. On a tap it starts WebActivity with the rule title string and the
 * fragment's ruleUrl, then records a click statistic. ruleUrl is read at click time, so the latest
 * config value is used; the listener is attached only when that URL is non-empty.
 */
package com.quatatec.finance.ui.goldshop;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RuleClickListener implements View.OnClickListener {
    final GoldShopHomeFragment fragment;

    RuleClickListener(GoldShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WebActivity.startMe(this.fragment.getActivity(), this.fragment.getString(R.string.goldRule), this.fragment.ruleUrl);
        ClickStatistics.recordClick("30022");
        NBSEventTraceEngine.onClickEventExit();
    }
}
