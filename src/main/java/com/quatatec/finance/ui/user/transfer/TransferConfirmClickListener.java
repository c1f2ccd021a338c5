package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

/**
 * TransferConfirmActivity's clicks: the confirm button applies for the transfer, the agreement
 * name opens the agreement.
 */
@NBSInstrumented
class TransferConfirmClickListener implements View.OnClickListener {
    final TransferConfirmActivity activity;

    TransferConfirmClickListener(TransferConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket every click, including unhandled ids, so each traced
        // event is closed.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_confirm:
                activity.submitTransfer();
                break;
            case R.id.tv_agreement_name:
                activity.openAgreement();
                break;
            // Clicks on any other view are ignored.
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
