/*
 * Click listener that empties the activity's amount input field. The tracing engine's enter and
 * exit calls wrap the action so the click is recorded around the real work.
 */
package com.quatatec.finance.ui.factoring;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearInputClickListener implements View.OnClickListener {
	final FixedFactoringDetailActivity owner;

	ClearInputClickListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The exit call must follow the action, or the traced click would not include it.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.amountInput.setText("");
		NBSEventTraceEngine.onClickEventExit();
	}
}
