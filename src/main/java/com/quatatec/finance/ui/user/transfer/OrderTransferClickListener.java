/*
 * Sends a tap on the order-transfer result page's done button to
 * OrderTransferResultActivity.onBackPressed, so done and back close the page with the same result,
 * inside the NBS click trace calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderTransferClickListener implements View.OnClickListener {
    final OrderTransferResultActivity owner;

    OrderTransferClickListener(OrderTransferResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
