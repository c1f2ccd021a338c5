/*
 * Adapts TreasureRecordFragment to ModulePageCallback, so a page refresh reloads the purchase
 * list.
 */
package com.quatatec.finance.ui.awards;

import com.quatatec.finance.ui.frame.ModulePageCallback;

/**
 * Page callback where only onPageRefresh does anything, loading page 1; the rest are no-ops or
 * defaults.
 */
class TreasurePageCallback implements ModulePageCallback {
    final TreasureRecordFragment fragment;

    TreasurePageCallback(final TreasureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageRefresh() {
        // A refresh always requests page 1, never the next page.
        fragment.loadData(1);
    }

    @Override
    public void onPageSelected(int subPageIndex) {
    }

    @Override
    public int getPageType() {
        // Type and index are fixed at 0, and setPageIndex ignores its argument, so the index never
        // moves off 0.
        return 0;
    }

    @Override
    public void setPageIndex(int subPageIndex) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    @Override
    public int getPageIndex() {
        return 0;
    }
}
