package com.quatatec.finance.ui.user.bonus;

import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.utils.Logger;

class RedPacketPageCallback implements ModulePageCallback {

    final RedPacketListFragment fragment;

    RedPacketPageCallback(RedPacketListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1.
        fragment.loadData(1);
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @Override
    public void setPageType(int type) {
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onPageLoad() {
        Logger.debug(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        // Loads only when no adapter exists and no request is running, which avoids reloading on
        // every page visit.
        if (fragment.adapter == null && !fragment.isRequesting()) {
            fragment.loadData(1);
        }

    }

    @Override
    public void onPageReset() {
    }

    @Override
    public int getPageState() {
        return 0;
    }
}
