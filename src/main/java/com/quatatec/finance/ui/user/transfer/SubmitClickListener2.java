/*
 * Sends clicks on the btn_submit view to the activity's onSubmitClick. Every click, whatever its
 * view id, is wrapped in enter and exit calls to the monitoring engine.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class SubmitClickListener2 implements View.OnClickListener{
    final MonthlyWithdrawActivity2 activity;

    SubmitClickListener2(MonthlyWithdrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_submit:
                activity.onSubmitClick();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
