package com.quatatec.finance.ui.user.account;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.UserAmountInfoItem;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

/**
 * 查看详情的点击
 *
 */
@NBSInstrumented
class AmountItemClickListener implements View.OnClickListener {
	/** 适配器 **/
	final AmountAdapter adapter;
	/** item **/
	final UserAmountInfoItem item;

	AmountItemClickListener(AmountAdapter adapter, UserAmountInfoItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
	       NBSEventTraceEngine.onClickEventEnter(view, this);
    	// Throws if url is null; the listener is only attached when url is non-empty.
    	if (item.url.contains("/FUNDS_RECORD")) {
    	    // Only funds record urls are counted.
    	    ClickStatistics.recordClick("70051");
    	}
		WebActivity.startMe(adapter.mContext, item.url);
		   NBSEventTraceEngine.onClickEventExit();
	}

}
