/*
 * Click listener that forwards each click to the InvestNavigator's onFirstButtonClick, wrapped in
 * the trace engine's enter and exit calls so the click is recorded.
 */
package com.quatatec.finance.ui.invest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProjectDetailFirstClickListener implements View.OnClickListener {
    final InvestNavigator owner;

    ProjectDetailFirstClickListener(InvestNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.onFirstButtonClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
