/*
 * Runnable that calls the activity's onViewReady each time it runs.
 */
package com.quatatec.finance.ui.invest.detail4;

class RefreshRunnable implements Runnable {
    final NormProjectDetailActivity owner;

    RefreshRunnable(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onViewReady();
    }
}
