/*
 * Finishes the deposit detail activity when the dialog this listener is attached to is cancelled.
 */
package com.quatatec.finance.ui.invest.detail;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
  final DepositDetailActivity owner;

  CancelDialogListener(DepositDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onCancel(DialogInterface dialog) {
    owner.mActivity.finish();
  }
}
