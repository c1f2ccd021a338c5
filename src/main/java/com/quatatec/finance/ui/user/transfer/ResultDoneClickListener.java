/*
 * Handles the result page's done action by starting CommonAndTransferActivity with the "COMMON"
 * argument and null as its third argument.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ResultDoneClickListener implements View.OnClickListener {

    final ResultViewCallback callback;

    ResultDoneClickListener(ResultViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The host activity is reached through the callback's activity field.
        CommonAndTransferActivity.start(callback.activity.mActivity, "COMMON", null);
        NBSEventTraceEngine.onClickEventExit();
    }

}
