package com.quatatec.finance.ui.user.coupon;

import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.Logger;

/**
 * Connects the tab pager's page events to FinancialCouponFragment. Only showing the page and
 * refreshing it trigger any loading.
 */
class CouponPageCallback implements ModulePageCallback {
    final FinancialCouponFragment fragment;

    CouponPageCallback(FinancialCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int v) {
    }

    @Override
    public void setBadgeCount(int v) {

    }

    @Override
    public int getBadgeCount() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onPageShow() {
        Logger.d(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        // Loads page 1 the first time the page is shown, and never while a request is still
        // running.
        if (fragment.adapter == null && !fragment.isRequesting()) {
            fragment.loadData(1);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads from page 1.
        fragment.loadData(1);
    }

    @Override
    public void onPageHide() {

    }

    @Override
    public int getPageType() {
        return 0;
    }
}
