/*
 * Click listener tied to one detail entry of the factoring detail response. A click opens the
 * in-app web screen at that entry's link, with the activity as the launching context. The tracing
 * engine's enter and exit calls wrap the launch.
 */
package com.quatatec.finance.ui.factoring;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.factoring.FixedFactoringDetailResponse;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class DetailLinkClickListener implements View.OnClickListener {
	final FixedFactoringDetailActivity owner;

	/**
	 * The entry whose link is opened; it is fixed at construction, so one instance serves exactly
	 * one entry.
	 */
	final FixedFactoringDetailResponse.DetailList detail;

	DetailLinkClickListener(FixedFactoringDetailActivity owner, FixedFactoringDetailResponse.DetailList detail) {
		this.owner = owner;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		WebActivity.startMe(owner, detail.link);
		NBSEventTraceEngine.onClickEventExit();
	}
}
