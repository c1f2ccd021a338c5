package com.quatatec.finance.ui.user.coupon;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class CouponInputShowListener implements DialogInterface.OnShowListener {
    final LoginLauncher activity;

    CouponInputShowListener(LoginLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (this.activity.couponInput != null) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.couponInput, 1);
        }
    }
}
