/*
 * ContextRunnable whose postRun asks the owning InvestDetailActivity for a new detail load by
 * calling requestDetail(true).
 */
package com.quatatec.finance.ui.invest.detail;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class ReloadTask extends ContextRunnable {
  final InvestDetailActivity owner;

  ReloadTask(InvestDetailActivity owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override public void postRun() {
    owner.requestDetail(true);
  }
}
