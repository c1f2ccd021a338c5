/*
 * Click listener that asks the activity to fill in the whole amount through fillAllAmount, between
 * the tracing engine's enter and exit calls.
 */
package com.quatatec.finance.ui.factoring;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpClickListener implements View.OnClickListener {
	final FixedFactoringDetailActivity owner;

	HelpClickListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.fillAllAmount();
		NBSEventTraceEngine.onClickEventExit();
	}
}
