/*
 * Runnable that calls bindWhenReady on the owning InvestDetailActivity, so that call can be posted
 * to run later.
 */
package com.quatatec.finance.ui.invest.detail;

class DataRefreshRunnable implements Runnable {
  final InvestDetailActivity owner;

  DataRefreshRunnable(InvestDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void run() {
    owner.bindWhenReady();
  }
}
