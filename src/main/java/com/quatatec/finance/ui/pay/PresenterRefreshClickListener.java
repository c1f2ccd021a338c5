/*
 * Forwards a click to the controller's refresh, wrapped in the click trace calls; the clicked view
 * is not passed on, so every view using this listener triggers the same refresh.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PresenterRefreshClickListener implements View.OnClickListener {
    final QuickPayController owner;

    PresenterRefreshClickListener(QuickPayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.refresh();
        NBSEventTraceEngine.onClickEventExit();
    }
}
