/*
 * Handles a tap on the group fragment's title-bar action: inside the NBS click-trace bracket it
 * submits an AboutRaidersLoadRunnable to the TYPE_FIRST executor. That runnable reads the config
 * URL and later opens it in a web page.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

@NBSInstrumented
class AboutRaidersClickListener implements View.OnClickListener {
    final TreasureGroupFragment fragment;

    AboutRaidersClickListener(final TreasureGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new AboutRaidersLoadRunnable(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
