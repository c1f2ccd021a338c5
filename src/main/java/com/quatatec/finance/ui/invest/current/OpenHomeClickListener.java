/*
 * Click listener that the fragment attaches to its sold-out tips text when the detail does not
 * jump to the new current page. It forwards to openCurrentHome between the NBSEventTraceEngine
 * enter and exit calls.
 */
package com.quatatec.finance.ui.invest.current;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenHomeClickListener implements View.OnClickListener {

    final CurrentProjectHomeFragment owner;

    OpenHomeClickListener(CurrentProjectHomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        owner.openCurrentHome();
        NBSEventTraceEngine.onClickEventExit();
    }
}
