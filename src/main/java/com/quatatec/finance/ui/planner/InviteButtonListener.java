/*
 * Click handler for the invite button in the planner screen's bottom bar. It calls
 * PlannerActivity.onInviteClick through the callback's activity reference, between the tracing
 * enter and exit hooks.
 */
package com.quatatec.finance.ui.planner;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InviteButtonListener implements View.OnClickListener {
    final PlannerContentCallback callback;

    InviteButtonListener(PlannerContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        callback.activity.onInviteClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
