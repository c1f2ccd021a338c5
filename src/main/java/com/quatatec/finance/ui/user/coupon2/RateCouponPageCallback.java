package com.quatatec.finance.ui.user.coupon2;

import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.Logger;

/**
 * Page hooks for the coupon list; only first-page loading does anything.
 */
class RateCouponPageCallback implements ModulePageCallback {
    final RateCouponListFragment owner;

    RateCouponPageCallback(RateCouponListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void loadFirstPage() {
        // Page 1 is the first page.
        owner.loadData(1);
    }

    @Override
    public void onPageChanged(int page) {
    }

    @Override
    public int getPageMode() {
        return 0;
    }

    @Override
    public void setPageMode(int mode) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void checkAndLoad() {
        Logger.d(owner.logTag, "isRequesting----------" + this.owner.isRequesting());
        // Loads only when the adapter is still null and no request is running, so it never reloads
        // once the content view exists.
        if (this.owner.adapter == null && !this.owner.isRequesting()) {
            this.owner.loadData(1);
        }

    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public int getEmptyType() {
        return 0;
    }
}
