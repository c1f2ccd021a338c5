package com.quatatec.finance.ui.awards;

import com.quatatec.finance.ui.frame.ModulePageCallback;

/**
 * Page callback where only reloadFirstPage does anything, loading page 1; the rest are no-ops or
 * defaults.
 */
class TreasurePageCallback implements ModulePageCallback {
    final TreasureRecordFragment fragment;

    TreasurePageCallback(final TreasureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reloadFirstPage() {
        fragment.loadData(1);
    }

    @Override
    public void onPageSwitched(int subPageIndex) {
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void onPageRefreshed(int subPageIndex) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public int getLoadState() {
        return 0;
    }
}
