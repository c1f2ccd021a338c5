/*
 * Back button listener for the withdraw title bar. A tap finishes the activity reached through the
 * view callback that built the title, between click tracing enter and exit calls.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TitleBackClickListener implements View.OnClickListener {

	final WithdrawViewCallback parent;

	TitleBackClickListener(WithdrawViewCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		parent.activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}

}
