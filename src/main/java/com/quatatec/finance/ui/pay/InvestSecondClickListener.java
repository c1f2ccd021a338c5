/*
 * Click listener for the current-invest screen. It forwards each click to the activity's
 * investment submission, with the click tracing engine's enter and exit calls around it so the
 * click is traced.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/***
 * 第二个点击监听事件.
 * 
 * 
 */
@NBSInstrumented
class InvestSecondClickListener implements View.OnClickListener {
	final CurrentInvestActivity activity;

	InvestSecondClickListener(CurrentInvestActivity access) {
		activity = access;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.submitInvest();

		NBSEventTraceEngine.onClickEventExit();
	}

}
