package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Triggers a refresh when the empty or error view is tapped.
 */
@NBSInstrumented
class FixedInvestEmptyClickListener implements View.OnClickListener {
    final FixedInvestListFragment2 owner;

    FixedInvestEmptyClickListener(FixedInvestListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Argument 0 is passed as the request type for the refresh.
        this.owner.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
