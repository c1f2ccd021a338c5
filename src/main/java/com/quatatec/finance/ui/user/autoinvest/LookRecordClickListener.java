/*
 * Opens AutoInvestActivity on its record tab and closes the success screen without setting a
 * result. The launching activity therefore gets RESULT_CANCELED and does not finish through its
 * REQUEST_SUCCESS path.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LookRecordClickListener implements View.OnClickListener {
    final AutoInvestSuccessViewCallback callback;

    LookRecordClickListener(AutoInvestSuccessViewCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AutoInvestActivity.startWithPageType(callback.activity, AutoInvestActivity.PageType.TYPE_RECORD);
        callback.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
