/*
 * Closes PaySettingActivity when the bound view is clicked, with the click wrapped in trace enter
 * and exit calls.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
    final PaySettingActivity activity;
    FinishClickListener(PaySettingActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // No result is set here, so the caller sees any result set earlier, or RESULT_CANCELED by
        // default.
        activity.finish();

        NBSEventTraceEngine.onClickEventExit();
    }
}
