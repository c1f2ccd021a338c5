/*
 * Maps page events to list loads for AutoInvestFragment. Showing the page loads page 1 only when
 * the fragment has no adapter and no request running, while a refresh always reloads page 1.
 */
package com.quatatec.finance.ui.user.autoinvest2;

import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.Logger;

class AutoInvestPageCallback extends DefaultFrameCallback {
    final AutoInvestFragment fragment;

    AutoInvestPageCallback(AutoInvestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageShow() {
        Logger.d(AutoInvestFragment.TAG, "isRequesting----------" + this.fragment.isRequesting());
        if (null == this.fragment.adapter && !this.fragment.isRequesting()) {
            this.fragment.loadData(1);
        }
    }

    @Override
    public void onPageRefresh() {
        this.fragment.loadData(1);
    }
}
