/*
 * Click listener that passes the click on to the activity's checkAndSubmit, between the tracing
 * engine's enter and exit calls. The activity does all checking and submission itself.
 */
package com.quatatec.finance.ui.factoring;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
	final FixedFactoringDetailActivity owner;

	CloseClickListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.checkAndSubmit();
		NBSEventTraceEngine.onClickEventExit();
	}
}
