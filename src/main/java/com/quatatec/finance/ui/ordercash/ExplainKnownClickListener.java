/*
 * On the explanation screen's acknowledge button, opens ConfirmOrderCashActivity with the same
 * page bean and closes the explanation, throttled by the base class.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

class ExplainKnownClickListener extends ThrottledClickListener {

	final OrderCashExplainActivity activity;

	ExplainKnownClickListener(OrderCashExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleClick(View v) {
		// 进入确认提现页面
		ConfirmOrderCashActivity.start(activity, activity.orderCashPage);
		activity.finish();
	}

}
