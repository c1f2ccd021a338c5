/*
 * Dialog button handler for the rate coupon screen: button id 2 clears the selected flag on every
 * loaded coupon and then dismisses the owner with true, and any other button does nothing.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.RateCouponListBean;

import java.util.ArrayList;

class CouponClearListener implements DialogInterface.OnClickListener {
    final SelectRateCouponActivity owner;

    CouponClearListener(SelectRateCouponActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            ArrayList<RateCouponListBean.RateCouponItem> coupons = this.owner.couponList.coupons;
            // The null check sits in the loop condition, so a null coupon list skips the loop and
            // still reaches dismissDialog(true).
            for (int i = 0; coupons != null && i < coupons.size(); i++) {
                coupons.get(i).selected = false;
            }
            this.owner.dismissDialog(true);
        }
    }
}
