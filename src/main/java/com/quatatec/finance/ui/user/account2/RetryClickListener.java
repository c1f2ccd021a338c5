/*
 * Click listener that forwards every click on its view to LoginCheckActivity.retry, placed between
 * the tracing agent's enter and exit calls.
 */
package com.quatatec.finance.ui.user.account2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryClickListener implements View.OnClickListener {
    final LoginCheckActivity owner;

    RetryClickListener(LoginCheckActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.retry();
        NBSEventTraceEngine.onClickEventExit();
    }
}
