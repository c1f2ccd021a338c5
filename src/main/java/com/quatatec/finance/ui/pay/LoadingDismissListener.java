package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

/**
 * Drops the activity's dialog reference so showLoading creates a new one after each dismiss.
 */
class LoadingDismissListener implements DialogInterface.OnDismissListener {

    final FactoringPayConfirmActivity payActivity;

    LoadingDismissListener(FactoringPayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        payActivity.loadingDialog = null;
    }
}
