/*
 * Opens the auto-invest explanation web page from the empty view's know-more row after recording a
 * click statistic. The NBSEventTraceEngine enter and exit calls bracket the handler. It reads the
 * fragment's context, which is set in onCreateContentView.
 */
package com.quatatec.finance.ui.user.autoinvest2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class KnowMoreClickListener implements View.OnClickListener {
    final AutoInvestFragment fragment;

    KnowMoreClickListener(AutoInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ClickStatistics.recordClick("70034");
        WebActivity.startMe(this.fragment.context, ApiEndpoints.AUTO_INVEST_KNOW_MORE_URL);
        NBSEventTraceEngine.onClickEventExit();
    }
}
