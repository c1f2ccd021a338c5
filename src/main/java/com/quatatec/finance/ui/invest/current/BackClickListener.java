/*
 * Closes the detail activity held by the given view callback when the bound view is clicked, with
 * the click wrapped in the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.invest.current;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final CurrentProjectViewCallback viewCallback;

    BackClickListener(CurrentProjectViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        viewCallback.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
