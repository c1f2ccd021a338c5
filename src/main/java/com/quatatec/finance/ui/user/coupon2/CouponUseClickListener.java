/*
 * Click handler for a coupon row's use button. It records a click statistic under a fixed id, then
 * asks the owning adapter to select a tab, broadcast and close the screen, all between the trace
 * engine's enter and exit hooks.
 */
package com.quatatec.finance.ui.user.coupon2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;

@NBSInstrumented
class CouponUseClickListener implements View.OnClickListener {
	final CouponAdapter owner;

	CouponUseClickListener(CouponAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		ClickStatistics.recordClick("70031");
		this.owner.dismissWithDelay();
		NBSEventTraceEngine.onClickEventExit();
	}
}
