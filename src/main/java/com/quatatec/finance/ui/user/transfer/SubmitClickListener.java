/*
 * Routes the submit button's click to onSubmitClick, which validates the input before any confirm
 * dialog appears. Clicks from other view ids are ignored, and NBS enter and exit calls wrap every
 * click.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {
	final MonthlyWithdrawActivity activity;

	SubmitClickListener(MonthlyWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.btn_submit:
				activity.onSubmitClick(v);
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
