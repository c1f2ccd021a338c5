/*
 * Connects WithdrawCouponFragment to the page frame. A refresh always loads page 1. Showing the
 * page loads page 1 only when no adapter exists yet and no request is running. The page index,
 * state, title, type and hide hooks are fixed values or empty.
 */
package com.quatatec.finance.ui.user.n;

import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.Logger;

/*package*/class WithdrawCouponModuleCallback extends DefaultFrameCallback {

    final WithdrawCouponFragment fragment;

    WithdrawCouponModuleCallback(WithdrawCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageRefresh() {
        fragment.loadData(1);
    }

    @Override
    public void setPageIndex(int newPageIndex) {
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    public void setState(int state) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onPageShow() {
        Logger.d(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        // adapter is assigned in onCreateContentView, so once the fragment's view exists this
        // condition is false and showing the page loads nothing.
        if (fragment.adapter == null && !fragment.isRequesting()) {
            fragment.loadData(1);
        }
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public int getPageType() {
        return 0;
    }
}
