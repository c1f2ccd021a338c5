/*
 * On click, hands a TzdbInfoRunnable to the TYPE_FIRST executor instead of doing the work inline;
 * that runnable loads the info URL and posts a TzdbInfoPostTask through the owner's handler to
 * open it.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

@NBSInstrumented
class TzdbInfoClickListener implements View.OnClickListener {
    final DuobaoDetailNavigator owner;

    TzdbInfoClickListener(DuobaoDetailNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new TzdbInfoRunnable(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
