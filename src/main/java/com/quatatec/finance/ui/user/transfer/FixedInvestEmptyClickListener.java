/*
 * Click handler for the error area in FixedInvestListFragment2's empty view. A tap asks the owning
 * callback to reload by calling onRefreshData(0), inside the NBS click trace calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.IBaseViewCallback;

@NBSInstrumented
public class FixedInvestEmptyClickListener implements View.OnClickListener {
    final IBaseViewCallback owner;

    public FixedInvestEmptyClickListener(IBaseViewCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
