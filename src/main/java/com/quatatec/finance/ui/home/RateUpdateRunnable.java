/*
 * Deferred fee recalculation for one typed amount; scheduleRateUpdate posts it and cancels it when
 * a newer edit replaces it.
 */
package com.quatatec.finance.ui.home;

class RateUpdateRunnable implements Runnable {

    final FundPurchaseActivity owner;
    final double amount;

    RateUpdateRunnable(FundPurchaseActivity owner, double amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void run() {
        owner.refreshRateDisplay(amount);
    }
}
