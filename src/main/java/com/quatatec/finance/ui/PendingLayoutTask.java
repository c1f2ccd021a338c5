/*
 * Posted by showContent on the pull view's queue; reapplies the pull-refresh setting that the
 * loading, error and empty states turned off.
 */
package com.quatatec.finance.ui;

class PendingLayoutTask implements Runnable {

    final BaseViewContainer outer;

    PendingLayoutTask(BaseViewContainer baseViewContainer) {
        outer = baseViewContainer;
    }

    @Override
    public void run() {
        outer.updatePullRefreshState();
    }
}
