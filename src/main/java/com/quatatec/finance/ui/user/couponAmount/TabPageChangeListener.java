package com.quatatec.finance.ui.user.couponAmount;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard when a tab other than the financial coupons (where a code is typed) is shown.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final RedPacketCouponGroupFragment fragment;

    TabPageChangeListener(RedPacketCouponGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // On the financial tab the keyboard is left alone, since a coupon code may be typed there.
        if (position != RedPacketCouponGroupFragment.TAB_FINANCIAL) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The decor view's token belongs to the activity window even when no field has focus.
            imm.hideSoftInputFromWindow(fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
