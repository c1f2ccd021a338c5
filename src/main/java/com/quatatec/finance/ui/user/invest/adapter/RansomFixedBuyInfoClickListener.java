/*
 * Opens the fixed investment's detail page when the buy-info area of a RansomFixedInvestAdapter
 * row is tapped, passing the adapter's mContext and the item's detailUrl to WebActivity.startMe
 * between NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomFixedBuyInfoClickListener implements View.OnClickListener {
    /**
     * Held so that mContext can be reached when the click happens.
     */
    final RansomFixedInvestAdapter owner;
    final RansomFixedInvestBean.RansomFixedInvestItem item;

    RansomFixedBuyInfoClickListener(RansomFixedInvestAdapter owner, RansomFixedInvestBean.RansomFixedInvestItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //产品详情
        WebActivity.startMe(owner.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
