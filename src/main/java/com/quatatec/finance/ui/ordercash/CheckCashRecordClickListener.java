/*
 * Opens the cash record screen from the order-cash result page, launching CashRecordActivity with
 * the hosting fragment's activity, which it reaches through the view callback; NBS trace calls
 * bracket each click.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckCashRecordClickListener implements View.OnClickListener {
    final ConfirmOrderCashViewCallback callback;

    CheckCashRecordClickListener(ConfirmOrderCashViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        CashRecordActivity.launch(callback.fragment.mActivity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
