/*
 * Queued by showContent before the views exist; onViewInflated replays it as showContent.
 */
package com.quatatec.finance.ui;

class PendingContentTask implements Runnable {

    final BaseViewContainer outer;

    PendingContentTask(BaseViewContainer baseViewContainer) {
        outer = baseViewContainer;
    }

    @Override
    public void run() {
        outer.showContent();
    }
}
