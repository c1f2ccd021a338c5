package com.quatatec.finance.ui.user.withdrawcoupon;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.pay.WithdrawActivity;

/**
 * The use button of the withdraw coupon list: opens the withdraw page, where a coupon is used.
 */
class WithdrawCouponClickListener implements View.OnClickListener {
    final WithdrawCouponListFragment fragment;

    WithdrawCouponClickListener(WithdrawCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is recorded under its statistics id before the withdraw page opens.
        ClickStatistics.recordClick("70043");
        WithdrawActivity.start(fragment.getActivity());
    }
}
