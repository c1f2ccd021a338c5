/*
 * Click handler for one cell on the gold shop home grid. It first checks the login state: a
 * logged-out user is sent to LoginActivity, and no page is opened. A logged-in user gets the
 * item's detail page in WebActivity, titled with the product name, and a click statistic is
 * recorded.
 */
package com.quatatec.finance.ui.gold.adapter;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.GoldShopHomeBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

@NBSInstrumented
class ExchangeClickListener implements View.OnClickListener {
	/**
	 * Used only for its mContext, which starts the login and web activities.
	 */
	final GoldShopHomeAdapter adapter;
	final GoldShopHomeBean.ExchangeItem item;

	ExchangeClickListener(GoldShopHomeAdapter adapter, GoldShopHomeBean.ExchangeItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Each return path calls onClickEventExit so that it pairs with the enter call above.
		if (!AccountManager.getInstance().isLogin()) {
			LoginActivity.start(adapter.mContext);
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		// A null or empty detailUrl makes the click do nothing, and no statistic is recorded
		// either.
		if(!TextUtils.isEmpty(item.detailUrl)){
			WebActivity.startMe(adapter.mContext, item.productName, item.detailUrl);
			ClickStatistics.recordClick("30021");
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
