/*
 * Page callback for PrizeRecordFragment whose only live hook is refresh, which reloads the list;
 * the other hooks do nothing and report index 0, no title and type 0.
 */
package com.quatatec.finance.ui.awards;

import com.quatatec.finance.ui.frame.ModulePageCallback;

class ListPageCallback implements ModulePageCallback {
    final PrizeRecordFragment owner;

    ListPageCallback(PrizeRecordFragment owner) {
        this.owner = owner;
    }

    /**
     * 重新加载
     */
    @Override
    public void onPageRefresh() {
        // Page 1 restarts paging from the top of the list.
        owner.loadData(1);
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

    @Override
    public void setPageIndex(int pageIndex) {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onPageSelected(int pageIndex) {

    }

    @Override
    public int getPageType() {
        return 0;
    }
}
