/*
 * Once the add-coupon dialog is shown, asks the input method service to show the soft keyboard for
 * the coupon code field with SHOW_IMPLICIT. It skips this when the field is null. Waiting for
 * onShow means the field is already on screen.
 */
package com.quatatec.finance.ui.user.coupon;

import com.quatatec.finance.ui.user.couponAmount.AddCouponActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

public class CouponInputShowListener implements DialogInterface.OnShowListener {
    final AddCouponActivity activity;

    public CouponInputShowListener(AddCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (this.activity.couponCodeInput != null) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.couponCodeInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
