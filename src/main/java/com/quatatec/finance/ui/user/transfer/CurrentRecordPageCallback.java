package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.ui.frame.ModulePageCallback;

/**
 * Page callback that starts the first load for CurrentRecordFragment.
 */
class CurrentRecordPageCallback implements ModulePageCallback {
    final CurrentRecordFragment owner;

    CurrentRecordPageCallback(CurrentRecordFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageInit() {
        // Loads page 1 and then clears owner.loaded.
        owner.loadData(1);
        owner.loaded = false;
    }

    @Override
    public void onAreaEnter(int areaType) {
    }

    @Override
    public void onAreaExit(int areaType) {
    }

    @Override
    public void onPageShow() {
        // Reloads only when the adapter has not been created and no request is in progress; after
        // onCreateContentView the adapter is always set, so this does nothing.
        if (owner.adapter == null && !owner.isRequesting()) {
            owner.getBaseViewContainer().showLoadingView();
            owner.loadData(1);
            owner.loaded = false;
        }
    }

    @Override
    public int getFlags() {
        return 0;
    }


    @Override
    public String getHeaderText() {
        return null;
    }

    @Override
    public int getActionFlags() {
        return 0;
    }

    @Override
    public void onAction() {
    }
}
