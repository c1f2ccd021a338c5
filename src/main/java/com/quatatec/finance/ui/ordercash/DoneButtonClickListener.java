/*
 * Forwards taps on the done button to ConfirmOrderCashActivity2.commitOrder; clicks from a view
 * with any other id are ignored, and each click is bracketed by NBS trace calls.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fixed.R;

@NBSInstrumented
class DoneButtonClickListener implements View.OnClickListener {
    final ConfirmOrderCashActivity2 handler;

    DoneButtonClickListener(ConfirmOrderCashActivity2 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.btn_done) {
            handler.commitOrder();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
