/*
 * Stores the message from a ServiceCallHolder call in the fragment's statusDesc, which
 * getResultDetail formats into the pending detail text.
 */
package com.quatatec.finance.ui.user.deposit;

import com.quatatec.finance.core.span.ServiceCallHolder;

class ResultTitleCallback implements ServiceCallHolder.ServiceCallCallback {
  final DepositResultFragment activity;

  ResultTitleCallback(final DepositResultFragment activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceCall(String message) {
    activity.statusDesc = message;
  }
}
