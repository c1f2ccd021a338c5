/*
 * Clears the activity's loadingDialog reference when the dialog is dismissed, so the next
 * showLoading builds a new dialog.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

class LoadingDismissListener2 implements DialogInterface.OnDismissListener {
    final PayConfirmActivity3 activity;

    LoadingDismissListener2(PayConfirmActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.loadingDialog = null;
    }
}
