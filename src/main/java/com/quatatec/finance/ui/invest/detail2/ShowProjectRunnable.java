package com.quatatec.finance.ui.invest.detail2;

/**
 * Retries showing the project once the detail page may have been attached to its window.
 */
class ShowProjectRunnable implements Runnable {
    final InvestDetailActivity3 owner;

    ShowProjectRunnable(InvestDetailActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showProjectWhenReady();
    }
}
