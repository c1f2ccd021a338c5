/*
 * One listener shared by the password page's views, which chooses by view id. The forgot link
 * starts password recovery and the withdraw button submits the withdraw. Other ids get nothing
 * beyond click tracing.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.R;

/**
 * 页面单一点击事件监听集合.
 * 
 * 
 */
@NBSInstrumented
class WithdrawPasswordClickListener implements View.OnClickListener {

	final WithdrawPasswordActivity activity;

	WithdrawPasswordClickListener(WithdrawPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.deal_pwd_forget) {
			activity.forgotPassword();

		} else if (v.getId() == R.id.withdraw_btn) {
			activity.submitWithdraw();
		}
		NBSEventTraceEngine.onClickEventExit();

	}

}
