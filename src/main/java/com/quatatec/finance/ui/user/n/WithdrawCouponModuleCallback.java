package com.quatatec.finance.ui.user.n;

import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.Logger;

/*package*/class WithdrawCouponModuleCallback implements ModulePageCallback {

    final WithdrawCouponFragment fragment;

    WithdrawCouponModuleCallback(WithdrawCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Refresh always reloads from page 1.
        fragment.loadData(1);
    }

    @Override
    public void updatePageIndex(int newPageIndex) {
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public void setState(int state) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onFirstLoad() {
        Logger.d(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        // Loads on first show only when no adapter exists and no request is pending.
        if (fragment.adapter == null && !fragment.isRequesting()) {
            fragment.loadData(1);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public int getState() {
        return 0;
    }
}
