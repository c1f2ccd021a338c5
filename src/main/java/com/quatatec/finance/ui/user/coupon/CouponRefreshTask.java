package com.quatatec.finance.ui.user.coupon;

import com.quatatec.finance.ui.user.couponAmount.AddCouponActivity;
import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

public class CouponRefreshTask extends ContextRunnable {
    final AddCouponActivity activity;

    public CouponRefreshTask(AddCouponActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void postRun() {
        // The delayed finish: closes the screen for good (AddCouponActivity.finish only posts this task).
        this.activity.finishNow();
    }
}
