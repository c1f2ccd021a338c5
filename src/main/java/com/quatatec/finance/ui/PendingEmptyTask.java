/*
 * Queued by showEmpty before the views exist; replays as showEmptyDefault, without the original
 * text or icon.
 */
package com.quatatec.finance.ui;

class PendingEmptyTask implements Runnable {

    final BaseViewContainer outer;

    PendingEmptyTask(BaseViewContainer baseViewContainer) {
        outer = baseViewContainer;
    }

    @Override
    public void run() {
        outer.showEmptyDefault();
    }
}
