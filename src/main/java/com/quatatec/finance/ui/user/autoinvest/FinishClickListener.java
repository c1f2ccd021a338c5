/*
 * Closes the success screen with RESULT_OK. ContinueInvestActivity receives this on its
 * REQUEST_SUCCESS request, sets its own OK result and finishes as well. The click is reported to
 * the NBS trace engine around the action.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
    final AutoInvestSuccessViewCallback callback;

    FinishClickListener(AutoInvestSuccessViewCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        callback.activity.setResult(Activity.RESULT_OK);
        callback.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
