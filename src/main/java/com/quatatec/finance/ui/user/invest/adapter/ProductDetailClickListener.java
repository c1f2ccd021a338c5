/*
 * Handles a tap on a flexible-product row. It records click event 70024, then opens the item's
 * detailUrl in WebActivity. The context is read from the adapter's mContext at click time instead
 * of being stored here. NBSEventTraceEngine enter and exit calls wrap the handling for the tracing
 * agent.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.EarnwayProductBean.EarnwayProductItem;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ProductDetailClickListener implements View.OnClickListener {
	final EarnProductAdapter adapter;
	final EarnwayProductItem item;

	ProductDetailClickListener(EarnProductAdapter adapter, EarnwayProductItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		ClickStatistics.recordClick("70024");
		WebActivity.startMe(this.adapter.mContext, null, this.item.detailUrl);
		NBSEventTraceEngine.onClickEventExit();
	}
}
