package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.FixedInvestBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

/**
 * Opens the fixed-investment detail page and records click id 70021.
 */
@NBSInstrumented
class FixedInvestClickListener implements View.OnClickListener {
	final FixedInvestAdapter adapter;
	final FixedInvestBean.FixedInvestItem item;

	FixedInvestClickListener(FixedInvestAdapter adapter, FixedInvestBean.FixedInvestItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		ClickStatistics.recordClick("70021");
		// Uses the adapter's context field to start the page.
		WebActivity.startMe(this.adapter.context, null, this.item.detailUrl);
		NBSEventTraceEngine.onClickEventExit();
	}
}
