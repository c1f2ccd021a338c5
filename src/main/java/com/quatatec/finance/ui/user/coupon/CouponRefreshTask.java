package com.quatatec.finance.ui.user.coupon;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class CouponRefreshTask extends ContextRunnable {
    final LoginLauncher activity;

    CouponRefreshTask(LoginLauncher activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void postRun() {
        // Runs the coupon refresh on the context's thread handling via ContextRunnable.
        LoginLauncher.refreshCoupons(this.activity);
    }
}
