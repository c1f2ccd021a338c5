/*
 * Handles a tap on a fixed-investment row. It records click event 70021 through ClickStatistics,
 * then opens the item's detailUrl in WebActivity using the context captured when the row was
 * bound. The NBSEventTraceEngine enter and exit calls wrap the handling so the tracing agent sees
 * the click.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class FixedInvestClickListener implements View.OnClickListener {
	final Context context;
	final FixedInvestBean.FixedInvestItem item;

	FixedInvestClickListener(Context context, FixedInvestBean.FixedInvestItem item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		ClickStatistics.recordClick("70021");
		WebActivity.startMe(this.context, null, this.item.detailUrl);
		NBSEventTraceEngine.onClickEventExit();
	}
}
