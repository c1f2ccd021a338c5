package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.Logger;

/**
 * Starts the investment page's first load when the frame asks for a page refresh, because the
 * page's own onInit does nothing.
 */
class InvestRecordsPageCallback extends DefaultFrameCallback {
    final InvestRecordsPage owner;

    InvestRecordsPageCallback(InvestRecordsPage page) {
        owner = page;
    }

    @Override
    public void onPageRefresh() {
        Logger.info(owner.logTag, "-----init request------");
        // Calls the base onInit, which starts the first load; null is passed because the content
        // view is not needed for this.
        owner.superOnInit(null);
    }
}
