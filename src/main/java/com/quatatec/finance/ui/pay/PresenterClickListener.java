/*
 * Forwards a click to the controller's submit, wrapped in the click trace calls; the clicked view
 * is not passed on, so every view using this listener triggers the same submit.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PresenterClickListener implements View.OnClickListener {
    final QuickPayController owner;

    PresenterClickListener(QuickPayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.submit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
