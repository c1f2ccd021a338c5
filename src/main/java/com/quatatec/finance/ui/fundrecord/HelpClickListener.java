/*
 * Opens FundPageActivity from the activity of the owning MyFundFragment and records click
 * statistic 30039, between the click tracing calls.
 */
package com.quatatec.finance.ui.fundrecord;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.fund.mydetail.FundPageActivity;

@NBSInstrumented
class HelpClickListener implements View.OnClickListener {
    final MyFundFragment parent;

    HelpClickListener(MyFundFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        FundPageActivity.start(parent.getActivity());
        ClickStatistics.recordClick("30039");
        NBSEventTraceEngine.onClickEventExit();
    }
}
