/*
 * Finishes the add-coupon activity when its dialog is cancelled, for example by the back key, so
 * cancelling ends the same way as the dialog's non-sure buttons.
 */
package com.quatatec.finance.ui.user.coupon;

import com.quatatec.finance.ui.user.couponAmount.AddCouponActivity;
import android.content.DialogInterface;

public class CouponCancelListener implements DialogInterface.OnCancelListener {
    final AddCouponActivity activity;

    public CouponCancelListener(AddCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
