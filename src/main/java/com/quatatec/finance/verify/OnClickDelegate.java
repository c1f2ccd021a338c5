/*
 * Click listener that hides the fragment's tip. The call sits between the NBSEventTraceEngine
 * enter and exit calls, so the click is traced as a single event.
 */
package com.quatatec.finance.verify;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OnClickDelegate implements View.OnClickListener {
    final VerifyCodeFragment owner;

    OnClickDelegate(VerifyCodeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.hideTip();
        NBSEventTraceEngine.onClickEventExit();
    }
}
