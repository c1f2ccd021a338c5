package com.quatatec.finance.ui.user.autoinvest2;

import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.Logger;

class AutoInvestPageCallback implements ModulePageCallback {
    final AutoInvestFragment fragment;

    AutoInvestPageCallback(AutoInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onPageVisible() {
        Logger.d(AutoInvestFragment.TAG, "isRequesting----------" + this.fragment.isRequesting());
        if (null == this.fragment.adapter && !this.fragment.isRequesting()) {
            this.fragment.loadData(1);
        }
    }

    @Override
    public void onPageChanged(int state) {
    }

    @Override
    public int getPageIndex() {
        // Single page: index and type are fixed at 0 and there is no title.
        return 0;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void refreshData() {
        this.fragment.loadData(1);
    }

    @Override
    public void onPageSelected(int level) {
    }
}
