/*
 * Routes clicks on the transfer confirmation screen to its TransferConfirmActivity: the confirm
 * button submits the transfer and the agreement text opens the agreement, with each click wrapped
 * in the tracing engine's enter and exit hooks.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {
    final TransferConfirmActivity owner;

    ConfirmClickListener(TransferConfirmActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Any other view id matches no case and does nothing, but the exit hook below still runs.
        switch (v.getId()) {
            case R.id.btn_confirm:
                owner.submitTransfer();
                break;
            case R.id.tv_agreement:
                owner.openAgreement();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
