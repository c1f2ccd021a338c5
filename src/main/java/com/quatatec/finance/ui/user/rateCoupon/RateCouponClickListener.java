package com.quatatec.finance.ui.user.rateCoupon;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.PageController;

/**
 * The use button of the rate coupon list: leaves for the products tab, where a coupon is used.
 */
class RateCouponClickListener implements View.OnClickListener {
    final RateCouponListFragment fragment;

    RateCouponClickListener(RateCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickStatistics.recordClick("70031");
        // The tab is chosen before this activity closes, so the user lands on it when the list
        // goes away.
        PageController.selectTabAnimated(200, false);
        fragment.getActivity().finish();
    }
}
