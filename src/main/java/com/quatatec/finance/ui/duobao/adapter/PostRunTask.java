/*
 * A ContextRunnable whose postRun runs the adapter's notifyRunnable. PassedTickHandler creates one
 * for each tick, passing the adapter's activity as the context.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class PostRunTask extends ContextRunnable {
    final PassedTickHandler tickHandler;

    PostRunTask(PassedTickHandler tickHandler,Context context) {
        super(context);
        this.tickHandler = tickHandler;
    }

    @Override
    public void postRun() {
        tickHandler.adapter.notifyRunnable.run();
    }
}
