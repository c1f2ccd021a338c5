package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener with no action beyond the trace enter and exit calls. TitleBarController attaches
 * it to the title icon only when the title bar is fully opaque.
 */
@NBSInstrumented
class NoopClickListener implements View.OnClickListener {

    final TitleBarController titleHelper;

    NoopClickListener(TitleBarController titleHelper) {
        this.titleHelper = titleHelper;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
