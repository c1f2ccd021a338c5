/*
 * Runnable that the activity posts while it waits for window attachment; it retries onDataReady.
 */
package com.quatatec.finance.ui.financial.currentdetail;

class DelayedLoadTask implements Runnable {
    final CurrentDetailActivity activity;

    DelayedLoadTask(final CurrentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onDataReady();
    }
}
