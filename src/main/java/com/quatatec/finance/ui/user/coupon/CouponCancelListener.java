package com.quatatec.finance.ui.user.coupon;

import android.content.DialogInterface;

class CouponCancelListener implements DialogInterface.OnCancelListener {
    final LoginLauncher activity;

    CouponCancelListener(LoginLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog, for example with back, also closes the activity.
        this.activity.finish();
    }
}
