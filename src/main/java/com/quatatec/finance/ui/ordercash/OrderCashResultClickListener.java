/*
 * Returns from the failure page to the cash list by relaunching OrderCashActivity with the
 * clear-top flag, then finishing the current activity.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderCashResultClickListener implements View.OnClickListener {

	/**
	 * Holds the view callback; its fragment field leads to the activity.
	 */
	final OrderCashFailureViewCallback fragment;

	OrderCashResultClickListener(OrderCashFailureViewCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderCashActivity.launch(fragment.fragment.mActivity, true);
		fragment.fragment.mActivity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}

}
