/*
 * Adapts page events for a CurrentRecordFragment. A refresh always calls loadData(1). A show calls
 * it only while the fragment has no adapter and no request in flight. Both clear the owner's
 * loaded flag after the call, and the remaining callbacks do nothing or return fixed values.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.ui.frame.ModulePageCallback;

class CurrentRecordPageCallback implements ModulePageCallback {
    final CurrentRecordFragment owner;

    CurrentRecordPageCallback(CurrentRecordFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageRefresh() {
        owner.loadData(1);
        owner.loaded = false;
    }

    @Override
    public void onPageSelected(int areaType) {
    }

    @Override
    public void setPageIndex(int areaType) {
    }

    @Override
    public void onPageShow() {
        // The adapter is assigned only in onCreateContentView, so this branch can run only before
        // the fragment's view has been created.
        if (owner.adapter == null && !owner.isRequesting()) {
            owner.getBaseViewContainer().showLoading();
            owner.loadData(1);
            owner.loaded = false;
        }
    }

    @Override
    public int getPageIndex() {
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
    public void onPageHide() {
    }
}
