package com.quatatec.finance.ui.user.autoinvest.record;

import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.Logger;

class RecordPageCallback implements ModulePageCallback {

    final AutoInvestRecordFragment fragment;

    RecordPageCallback(AutoInvestRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageInvisible() {

    }

    @Override
    public void onPageVisible() {
        Logger.d(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        // The adapter is created during content-view creation, so this loads only before that
        // point and when no request is already running.
        if (null == fragment.adapter && !fragment.isRequesting()) {
            fragment.loadData(1);
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onResultCode(int code) {

    }

    @Override
    public int getTabIndex() {
        return 0;
    }

    @Override
    public void onRetry() {
        // Retry always reloads from page 1.
        fragment.loadData(1);
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public int getPageType() {
        return 0;
    }
}
