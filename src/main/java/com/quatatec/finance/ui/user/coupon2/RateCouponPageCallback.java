/*
 * Connects page frame events to the fragment. A refresh always reloads with load type 1, while
 * showing the page loads only when the fragment's adapter is still null and no request is running.
 */
package com.quatatec.finance.ui.user.coupon2;

import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.Logger;

class RateCouponPageCallback extends DefaultFrameCallback {
    final RateCouponListFragment owner;

    RateCouponPageCallback(RateCouponListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageRefresh() {
        owner.loadData(1);
    }

    @Override
    public void onPageShow() {
        Logger.d(owner.logTag, "isRequesting----------" + this.owner.isRequesting());
        if (this.owner.adapter == null && !this.owner.isRequesting()) {
            this.owner.loadData(1);
        }

    }
}
