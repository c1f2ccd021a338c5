/*
 * Runnable that calls showProjectWhenReady on its InvestDetailActivity3 when run.
 */
package com.quatatec.finance.ui.invest.detail2;

class RefreshRunnable implements Runnable {
    final InvestDetailActivity3 owner;

    RefreshRunnable(InvestDetailActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showProjectWhenReady();
    }
}
