/*
 * Click handler for the pay button that calls submitInvest, which performs every check before
 * sending. The call is wrapped in NBSEventTraceEngine enter and exit calls so the click is
 * reported to that tracing agent.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {
    final PayConfirmActivity payActivity;

    SubmitClickListener(PayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        payActivity.submitInvest();
        NBSEventTraceEngine.onClickEventExit();
    }
}
