/*
 * Forwards a click, with the clicked view, to the handler's handleFirstAction, wrapped in the
 * click trace enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FirstActionClickListener implements View.OnClickListener {
    final PayActionHandler target;

    FirstActionClickListener(PayActionHandler target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.target.handleFirstAction(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
