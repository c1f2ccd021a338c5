package com.quatatec.finance.ui.user.couponAmount;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the financial coupon list: loads the first page the first time the list is shown.
 */
class FinancialCouponFrameCallback extends FragmentPresenter {
    final FinancialCouponFragment fragment;

    FinancialCouponFrameCallback(FinancialCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // Loads only when the list is empty and no request is in flight. A resume with data does
        // nothing.
        if (fragment.adapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.onRefreshData(1);
        }
    }
}
