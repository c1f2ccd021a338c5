/*
 * Loads page 1 of RedPacketListFragment whenever the page is refreshed, and on showing only when
 * the fragment has no adapter and no request running.
 */
package com.quatatec.finance.ui.user.bonus;

import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.Logger;

class RedPacketPageCallback extends DefaultFrameCallback {

    final RedPacketListFragment fragment;

    RedPacketPageCallback(RedPacketListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPageRefresh() {
        // The first showing of the page loads page 1.
        fragment.loadData(1);
    }

    @Override
    public void onPageShow() {
        Logger.debug(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        // adapter stays null until the fragment's onCreateContentView has run.
        if (fragment.adapter == null && !fragment.isRequesting()) {
            fragment.loadData(1);
        }

    }
}
