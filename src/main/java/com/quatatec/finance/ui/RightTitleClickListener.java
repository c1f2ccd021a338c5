/*
 * Forwards each click to the activity's onClickRightTitleBtn, wrapping the call between the trace
 * engine's enter and exit hooks so the click is recorded around the handler.
 */
package com.quatatec.finance.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RightTitleClickListener implements View.OnClickListener {

    final XNBaseActivity titleBar;

    RightTitleClickListener(XNBaseActivity titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        titleBar.onClickRightTitleBtn();
        NBSEventTraceEngine.onClickEventExit();
    }
}
