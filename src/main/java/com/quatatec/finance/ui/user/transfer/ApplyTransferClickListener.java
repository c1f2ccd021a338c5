/*
 * Sends a tap on the apply-transfer result page's done button to
 * ApplyTransferResultActivity.onBackPressed, so done and back close the page with the same result,
 * inside the NBS click trace calls.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ApplyTransferClickListener implements View.OnClickListener {
    final ApplyTransferResultActivity owner;

    ApplyTransferClickListener(ApplyTransferResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
