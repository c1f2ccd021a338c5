/*
 * Drops PayConfirmActivity's reference to its loading dialog once that dialog is dismissed.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PayConfirmActivity owner;

    DialogDismissListener(PayConfirmActivity activity) {
        owner = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.loadingDialog = null;
    }
}
