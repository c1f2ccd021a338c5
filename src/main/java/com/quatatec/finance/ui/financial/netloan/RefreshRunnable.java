/*
 * Calls NetLoanFragment.loadIfVisible when posted, so the fragment repeats its readiness check
 * after a delay.
 */
package com.quatatec.finance.ui.financial.netloan;

class RefreshRunnable implements Runnable {

    final NetLoanFragment fragment;

    RefreshRunnable(NetLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadIfVisible();
    }
}
