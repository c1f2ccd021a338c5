package com.quatatec.finance.ui.user.rateCoupon;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the rate coupon list: loads the first page the first time the list is shown.
 */
class RateCouponFrame extends FragmentPresenter {
    final RateCouponListFragment fragment;

    RateCouponFrame(RateCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // A load starts only for an empty list with no request in flight, so coming back neither
        // reloads the list nor starts a second load.
        if (fragment.adapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.onRefreshData(1);
        }
    }
}
