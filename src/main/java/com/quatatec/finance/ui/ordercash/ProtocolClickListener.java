/*
 * Opens the explanation screen's protocol link in WebActivity, throttled by the base class; a
 * missing bean, missing protocol or empty link makes the click do nothing.
 */
package com.quatatec.finance.ui.ordercash;

import android.text.TextUtils;
import android.view.View;

import com.quatatec.finance.ui.WebActivity;

class ProtocolClickListener extends ThrottledClickListener {

	final OrderCashExplainActivity activity;

	ProtocolClickListener(OrderCashExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleClick(View v) {
		if (activity.orderCashPage != null && activity.orderCashPage.protocol != null
				&& !TextUtils.isEmpty(activity.orderCashPage.protocol.link)) {
			WebActivity.startMe(activity, activity.orderCashPage.protocol.link);
		}
	}

}
