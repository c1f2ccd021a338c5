/*
 * Sets the page's loadingDialog back to null when that dialog is dismissed, so later code reading
 * the field sees no dialog.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

class PayDialogDismissListener implements DialogInterface.OnDismissListener {
    final PayConfirmActivity2 page;

    PayDialogDismissListener(PayConfirmActivity2 page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.page.loadingDialog = null;
    }
}
