/*
 * Clears the activity's currentDialog reference whenever the dialog it listens to is dismissed, so
 * the activity stops holding a closed dialog.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CouponActivity activity;

    DialogDismissListener(CouponActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.currentDialog = null;
    }
}
