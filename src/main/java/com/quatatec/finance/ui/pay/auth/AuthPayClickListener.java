/*
 * Routes taps from the verification screen's two buttons to the owning activity: the countdown
 * button asks for a new SMS code and the submit button sends the entered code. Each tap is wrapped
 * in NetworkBench enter and exit trace calls.
 */
package com.quatatec.finance.ui.pay.auth;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

/**
 * 点击事件的监听器。
 *
 */
@NBSInstrumented
class AuthPayClickListener implements View.OnClickListener {
	
	final DepositAuthPayActivity activity;
	
	AuthPayClickListener(DepositAuthPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.btn_countdown) {
			activity.onSendSmsClicked();
		} else if (v.getId() == R.id.btn_submit) {
			activity.submitAuthCode();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
