/*
 * Queued by showLoadingState before the views exist; replays as showLoading, which covers the
 * title too.
 */
package com.quatatec.finance.ui;

class PendingShowTask implements Runnable {

    final BaseViewContainer outer;

    PendingShowTask(BaseViewContainer baseViewContainer) {
        outer = baseViewContainer;
    }

    @Override
    public void run() {
        outer.showLoading();
    }
}
