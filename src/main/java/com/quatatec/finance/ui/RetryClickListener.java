/*
 * Click handler for the error view and the default empty view. It asks the page callback to reload
 * with type 0, between the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {

    final BaseViewContainer outer;

    RetryClickListener(BaseViewContainer baseViewContainer) {
        outer = baseViewContainer;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        outer.refreshData(0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
