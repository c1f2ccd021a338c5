package com.quatatec.finance.ui.user.couponAmount;

import android.view.View;

/**
 * The header opens the add-coupon dialog; a coupon added there reloads the list (request 119).
 */
class FinancialCouponHeaderClickListener implements View.OnClickListener {
    final FinancialCouponFragment fragment;

    FinancialCouponHeaderClickListener(FinancialCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 119 must match the request code checked when the add-coupon result returns, or the list
        // won't reload.
        AddCouponActivity.startForResult(fragment, 119);
    }
}
