/*
 * Click listener on the result page's investing view. Each click is forwarded to the owning
 * InvestResultActivity's finishWithResult, wrapped in the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.invest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InvestResultConfirmClickListener implements View.OnClickListener {
    final InvestResultActivity owner;

    InvestResultConfirmClickListener(InvestResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.finishWithResult();
        NBSEventTraceEngine.onClickEventExit();
    }
}
