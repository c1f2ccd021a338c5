/*
 * Clears the activity's loadingDialog reference whenever that dialog is dismissed, so the next
 * showLoading builds a fresh dialog.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.content.DialogInterface;

class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final DurationPayConfirmActivity host;

    LoadingDismissListener(DurationPayConfirmActivity host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        host.loadingDialog = null;
    }
}
