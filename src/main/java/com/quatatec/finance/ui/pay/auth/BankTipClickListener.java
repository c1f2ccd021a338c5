/*
 * Opens the bank explanation page in a web screen when the title bar's tip icon is tapped. The URL
 * is the one the activity stores once its tip config arrives.
 */
package com.quatatec.finance.ui.pay.auth;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

/**
 * 银信说明的点击监听器 
 */
@NBSInstrumented
class BankTipClickListener implements View.OnClickListener {

	final DepositAuthPayViewCallback viewCallback;
	
	BankTipClickListener(DepositAuthPayViewCallback viewCallback) {
		this.viewCallback = viewCallback;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// If the URL is not yet set, or is empty, the tap does nothing; the exit call still runs
		// so enter and exit stay paired.
		if (TextUtils.isEmpty(viewCallback.activity.openInfoUrl)) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		WebActivity.startMe(viewCallback.activity,
				viewCallback.activity.openInfoUrl);
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
