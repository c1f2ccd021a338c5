/*
 * Click listener that forwards every click on its view to CancelActivity.cancel, placed between
 * the tracing agent's enter and exit calls.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {
    final CancelActivity owner;

    CancelClickListener(CancelActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.cancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
