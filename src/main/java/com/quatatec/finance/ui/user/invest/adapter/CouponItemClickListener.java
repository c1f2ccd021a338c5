/*
 * Opens the coupon investment's detail page when a row of UserCouponInvestAdapter is tapped:
 * onClick passes the adapter's mContext and the item's detailUrl to WebActivity.startMe, between
 * NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserRansomCouponBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class CouponItemClickListener implements View.OnClickListener {
    final UserCouponInvestAdapter owner;
    /**
     * Captured when the row is bound; its detailUrl is read only when the click happens.
     */
    final UserRansomCouponBean.UserRansomCouponInvestItem item;

    CouponItemClickListener(UserCouponInvestAdapter owner, UserRansomCouponBean.UserRansomCouponInvestItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(owner.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
