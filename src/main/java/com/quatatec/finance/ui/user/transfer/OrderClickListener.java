/*
 * Routes clicks on the order transfer screen to MrnOrderTransferActivity: submit, agreement link,
 * and the partial and full packet icons. Each click is wrapped in the tracing engine's enter and
 * exit hooks.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class OrderClickListener implements View.OnClickListener {
    final MrnOrderTransferActivity owner;

    OrderClickListener(MrnOrderTransferActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Any other view id matches no case, but the exit hook still runs.
        switch (v.getId()) {
            case R.id.btn_submit:
                owner.onConfirm();
                break;
            case R.id.tv_agreement:
                owner.openAgreement();
                break;
            case R.id.iv_order_amount_select:
                owner.selectPartialPacket();
                break;
            case R.id.iv_order_all_amount_select:
                owner.selectFullPacket();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
