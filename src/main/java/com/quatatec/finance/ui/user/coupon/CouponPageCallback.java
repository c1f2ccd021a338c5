/*
 * Page callback for FinancialCouponFragment. When the page is shown, it loads page 1 only if no
 * adapter exists yet and no request is in flight. A refresh always reloads page 1.
 */
package com.quatatec.finance.ui.user.coupon;

import com.quatatec.finance.ui.DefaultFrameCallback;
import com.quatatec.finance.utils.Logger;

class CouponPageCallback extends DefaultFrameCallback {
    final FinancialCouponFragment fragment;

    CouponPageCallback(FinancialCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageShow() {
        Logger.d(fragment.logTag, "isRequesting----------" + fragment.isRequesting());
        if (fragment.adapter == null && !fragment.isRequesting()) {
            fragment.loadData(1);
        }
    }

    @Override
    public void onPageRefresh() {
        fragment.loadData(1);
    }
}
