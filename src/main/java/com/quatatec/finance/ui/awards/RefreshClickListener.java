/*
 * Runs the share screen's refresh when the attached view is tapped, wrapped in the trace engine's
 * click enter and exit calls.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshClickListener implements View.OnClickListener {

    final ShareOrderActivity activity;

    RefreshClickListener(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.refresh();
        NBSEventTraceEngine.onClickEventExit();
    }
}
