/*
 * Click listener for the current-invest screen. It sends every click on its view to the activity's
 * recharge flow, between the click tracing engine's enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/***
 * 第一个点击监听事件.
 * 
 */
@NBSInstrumented
class InvestFirstClickListener implements View.OnClickListener {
	final CurrentInvestActivity activity;

	InvestFirstClickListener(CurrentInvestActivity aty) {
		activity = aty;
	}

	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.openRecharge();

		NBSEventTraceEngine.onClickEventExit();
	}

}
