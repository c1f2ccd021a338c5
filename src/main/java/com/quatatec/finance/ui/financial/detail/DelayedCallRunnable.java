/*
 * Defers a call to the detail activity's refreshAfterAttach until whoever holds this Runnable runs
 * it.
 */
package com.quatatec.finance.ui.financial.detail;

class DelayedCallRunnable implements Runnable {
    final FixInvestDetailActivity owner;

    DelayedCallRunnable(FixInvestDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.refreshAfterAttach();
    }
}
