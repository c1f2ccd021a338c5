/*
 * Help icon listener for the withdraw title bar. A tap opens the activity's tips URL in a web
 * page.
 */
package com.quatatec.finance.ui.pay;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class TitleHelpClickListener implements View.OnClickListener {

	final WithdrawViewCallback parent;

	TitleHelpClickListener(WithdrawViewCallback parent) {
		this.parent = parent;
	}


	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// With no tips URL the click does nothing, but the tracing exit call still runs before
		// returning, so each enter call is paired with an exit.
		if (TextUtils.isEmpty(parent.activity.tipsUrl)) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		WebActivity.startMe(parent.activity, parent.activity.tipsUrl);
		NBSEventTraceEngine.onClickEventExit();
	}
}
