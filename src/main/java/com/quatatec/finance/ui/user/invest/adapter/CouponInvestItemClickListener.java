/*
 * Opens the detail page of one coupon investment when its row is tapped. It uses the adapter's
 * context and the item's detailUrl, and brackets the work with the trace engine's enter and exit
 * calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserCouponBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class CouponInvestItemClickListener implements View.OnClickListener {

    final CouponInvestAdapter adapter;
    final UserCouponBean.UserCouponInvestItem item;

    CouponInvestItemClickListener(CouponInvestAdapter adapter, UserCouponBean.UserCouponInvestItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WebActivity.startMe(adapter.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
