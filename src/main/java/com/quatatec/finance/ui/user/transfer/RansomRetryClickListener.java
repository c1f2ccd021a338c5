/*
 * Makes a tap on the empty view's error area reload the list by calling onRefreshData(0) on the
 * fragment, wrapped in trace-engine enter and exit calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RansomRetryClickListener implements View.OnClickListener {
    final RansomInvestListFragment fragment;

    RansomRetryClickListener(RansomInvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        fragment.onRefreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
