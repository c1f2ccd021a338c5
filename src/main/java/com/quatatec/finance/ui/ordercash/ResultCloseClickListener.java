/*
 * Closes the order-cash result page: a tap launches OrderCashActivity with true as its second
 * argument and then finishes the current activity, both through the fragment that it reaches via
 * the view callback.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ResultCloseClickListener implements View.OnClickListener {
    final ConfirmOrderCashViewCallback callback;

    ResultCloseClickListener(ConfirmOrderCashViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        OrderCashActivity.launch(callback.fragment.mActivity, true);
        callback.fragment.mActivity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
