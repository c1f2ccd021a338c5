package com.quatatec.finance.ui.user.couponAmount;

import android.view.View;

import com.quatatec.finance.ui.PageController;

/**
 * 立即使用: goes to the product tab, where the coupons are spent.
 */
class UseCouponClickListener implements View.OnClickListener {
    final FinancialCouponListFragment fragment;

    UseCouponClickListener(FinancialCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tab is selected while this activity is still alive, and only then does it finish.
        PageController.selectTabAnimated(200, false);
        fragment.getActivity().finish();
    }
}
