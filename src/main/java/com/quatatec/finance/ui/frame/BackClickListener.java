/*
 * Passes each click it receives to the owning BaseTabFragment's onBackClick, between the trace
 * engine's enter and exit calls; the host attaches it to its left title text.
 */
package com.quatatec.finance.ui.frame;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {

    final BaseTabFragment owner;

    BackClickListener(BaseTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.owner.onBackClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
