package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.ui.DefaultFrameCallback;

/**
 * Page callback for one record tab; it starts loading on refresh and on the first showing of the
 * tab.
 */
class RecordPageCallback extends DefaultFrameCallback {
    final InvestRecordFragment fragment;

    RecordPageCallback(InvestRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageRefresh() {
        // 1: reload from the first page
        fragment.loadData(1);
        fragment.needRefresh = false;
    }

    @Override
    public void onPageShow() {
        // load only if the list has not been set up yet and no request is running
        if(fragment.adapter == null && !fragment.isRequesting()){
            // The adapter is only created in onCreateContentView, so a null adapter means the view
            // has not been built yet.
            fragment.getBaseViewContainer().showLoading();
            fragment.loadData(1);
            fragment.needRefresh = false;
        }
    }
}
