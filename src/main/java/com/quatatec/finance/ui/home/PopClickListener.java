/*
 * Forwards clicks on the floating tools icon to HomePopController.onToolsClick, which chooses
 * between the login page and the link, with the trace engine's enter and exit calls around the
 * forward.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 工具浮动点击事件
 *
 */
@NBSInstrumented
class PopClickListener implements View.OnClickListener {
    final HomePopController popController;

    PopClickListener(HomePopController popController) {
        this.popController = popController;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        popController.onToolsClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
