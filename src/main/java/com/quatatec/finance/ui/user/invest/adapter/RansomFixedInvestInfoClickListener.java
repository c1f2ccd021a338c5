/*
 * Opens the fixed investment's detail page when the status area of a RansomFixedInvestAdapter row
 * is tapped. It behaves the same as RansomFixedBuyInfoClickListener: it sends the adapter's
 * mContext and item.detailUrl to WebActivity.startMe between NBSEventTraceEngine enter and exit
 * calls.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomFixedInvestBean;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomFixedInvestInfoClickListener implements View.OnClickListener {
    final RansomFixedInvestAdapter owner;
    /**
     * The row item captured at bind time.
     */
    final RansomFixedInvestBean.RansomFixedInvestItem item;

    RansomFixedInvestInfoClickListener(RansomFixedInvestAdapter owner, RansomFixedInvestBean.RansomFixedInvestItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //理财信息
        WebActivity.startMe(owner.mContext, item.detailUrl);
        NBSEventTraceEngine.onClickEventExit();
    }
}
