package com.quatatec.finance.ui.user.withdrawcoupon;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the withdraw coupon list: loads the first page the first time the list is shown.
 */
class WithdrawCouponFrameCallback extends FragmentPresenter {
    final WithdrawCouponListFragment fragment;

    WithdrawCouponFrameCallback(WithdrawCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // Skipped when rows exist or a load is running, so resuming never reloads or doubles a
        // request.
        if (fragment.adapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.onRefreshData(1);
        }
    }
}
