/*
 * Opens the message center when the title bar's message area is tapped. It uses the context stored
 * in the TitleBarController.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.user.message.MessageCenterActivity;

@NBSInstrumented
class MessageClickListener implements View.OnClickListener {

    final TitleBarController titleHelper;

    MessageClickListener(TitleBarController titleHelper) {
        this.titleHelper = titleHelper;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The controller's context is assigned only in TitleBarController.init, so this requires
        // init to have run before any click.
        MessageCenterActivity.start(titleHelper.context);
        NBSEventTraceEngine.onClickEventExit();
    }
}
