/*
 * Routes clicks by view id to the owning ProjectDetailFragment2: the repayment plan view opens the
 * schedule, the join view starts a purchase, and other ids are ignored. Each click is wrapped in
 * the tracing engine's enter and exit calls.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class InvestDetailClickListener implements View.OnClickListener {
     final ProjectDetailFragment2 owner;

    InvestDetailClickListener(ProjectDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.tv_return_plan) {
            owner.onRepaymentScheduleClick();
        } else if (view.getId() == R.id.ll_join) {
            owner.onBuyClick(view);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
