/*
 * Click handler that finishes the owning TaxSelectActivity with its current selection. The
 * NetworkBench enter and exit calls bracket the work and must stay paired.
 */
package com.quatatec.finance.ui.fund;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {

	final TaxSelectActivity owner;

	ConfirmClickListener(TaxSelectActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this); 
	        owner.finishWithSelection();
		NBSEventTraceEngine.onClickEventExit();
	}
}
