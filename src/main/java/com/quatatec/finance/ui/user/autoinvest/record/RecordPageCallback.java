/*
 * Connects the page show and refresh events to the record fragment; both can load page 1.
 */
package com.quatatec.finance.ui.user.autoinvest.record;

import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.Logger;

class RecordPageCallback extends DefaultFrameCallback {

    final AutoInvestRecordFragment fragment;

    RecordPageCallback(AutoInvestRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageShow() {
        Logger.d(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        // On show, data is loaded only when no adapter exists and no request is in flight, so
        // repeated showings do not stack requests.
        if (null == fragment.adapter && !fragment.isRequesting()) {
            fragment.loadData(1);
        }
    }

    @Override
    public void onPageRefresh() {
        // The first showing of the page loads page 1.
        fragment.loadData(1);
    }
}
