/*
 * One listener shared by several withdraw page views, which routes each click by view id. The more
 * link opens the tip page, the next step button starts the withdraw, and the ticket row opens
 * ticket selection. Any other id is only traced.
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
class WithdrawPageClickListener implements View.OnClickListener {

	final WithdrawActivity activity;

	WithdrawPageClickListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.tv_more_link) {
			activity.openTipPage();

		} else if (v.getId() == R.id.nextstep_btn) {
			activity.doWithdraw();

		} else if (v.getId() == R.id.rl_withdraw_ticket) {
			activity.openTicketSelect();
		}
		NBSEventTraceEngine.onClickEventExit();

	}

}
