package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

/**
 * Drops the activity's dialog reference so showLoading creates a new one after each dismiss.
 * Shared by the factoring, coupon and monthly confirm screens.
 */
class LoadingDismissListener implements DialogInterface.OnDismissListener {
    final Object payActivity;

    LoadingDismissListener(Object payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (payActivity instanceof FactoringPayConfirmActivity) {
            ((FactoringPayConfirmActivity) payActivity).loadingDialog = null;
        } else if (payActivity instanceof CouponInvestConfirmActivity) {
            ((CouponInvestConfirmActivity) payActivity).loadingDialog = null;
        } else if (payActivity instanceof MonthlyInvestConfrimActivity) {
            ((MonthlyInvestConfrimActivity) payActivity).loadingDialog = null;
        }
    }
}
