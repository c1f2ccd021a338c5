/*
 * ViewPager listener for the coupon tabs. It hides the soft keyboard, using the window token of
 * the activity's decor view, whenever any page other than the financial coupon tab is selected.
 * The scroll callbacks do nothing.
 */
package com.quatatec.finance.ui.user.coupon;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 页面翻页监听
 */
@NBSInstrumented
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CouponTabFragment fragment;

    PageChangeListener(CouponTabFragment fragment) {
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
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Pager positions are compared with TAB_FINANCIAL, so this relies on tab order matching
        // the TAB_ constants. Selecting the financial tab leaves the keyboard up for the code
        // field.
        if (position != CouponTabFragment.TAB_FINANCIAL) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);

        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

}
