/*
 * Click handler that createTitleBar puts on the title bar's left text; it finishes the container's
 * activity between the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final BaseViewContainer outer;

    BackClickListener(BaseViewContainer baseViewContainer) {
        outer = baseViewContainer;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        outer.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
