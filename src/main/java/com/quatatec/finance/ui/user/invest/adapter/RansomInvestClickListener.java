/*
 * Handles a tap on a redeemed-investment row by opening the item's detailUrl in WebActivity. It
 * uses the two-argument startMe and the adapter's mContext. Unlike the other row listeners, it
 * records no click statistic; the NBSEventTraceEngine calls mark entry and exit for the tracing
 * agent.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.RansomMRNBean.RansomMRNInvestItem;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class RansomInvestClickListener implements View.OnClickListener {
	final RansomInvestAdapter adapter;
	final RansomMRNInvestItem item;

    RansomInvestClickListener(RansomInvestAdapter adapter, RansomMRNInvestItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WebActivity.startMe(this.adapter.mContext, this.item.detailUrl);
		NBSEventTraceEngine.onClickEventExit();
    }
}
