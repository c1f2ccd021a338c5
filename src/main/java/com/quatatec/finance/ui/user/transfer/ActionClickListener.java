/*
 * Click listener that opens the owning MrnInvestFragment's actionTarget from that fragment's
 * activity. Both are read at click time, and the click is wrapped in the tracing engine's enter
 * and exit calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionClickListener implements View.OnClickListener {
    final MrnInvestFragment owner;

    ActionClickListener(MrnInvestFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        PageNavigator.start(owner.mActivity, owner.actionTarget);
        NBSEventTraceEngine.onClickEventExit();
    }
}
