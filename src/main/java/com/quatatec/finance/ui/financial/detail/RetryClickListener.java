/*
 * Re-runs the detail activity's buy flow through onBuyClick when the view is clicked, with trace
 * enter and exit calls around it.
 */
package com.quatatec.finance.ui.financial.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final FixInvestDetailActivity owner;

    RetryClickListener(FixInvestDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.onBuyClick();
        NBSEventTraceEngine.onClickEventExit();
    }

}
