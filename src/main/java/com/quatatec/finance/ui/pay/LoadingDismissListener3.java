/*
 * Clears the activity's loadingDialog field when that dialog is dismissed, so the next showLoading
 * call builds a fresh dialog.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

class LoadingDismissListener3 implements DialogInterface.OnDismissListener {

    final PayConfirmActivity4 payActivity;

    LoadingDismissListener3(PayConfirmActivity4 payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        payActivity.loadingDialog = null;
    }
}
