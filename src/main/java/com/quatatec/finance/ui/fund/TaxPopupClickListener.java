/*
 * Click handler on the title view that opens the tax popup. The NetworkBench enter and exit calls
 * around it must stay paired.
 */
package com.quatatec.finance.ui.fund;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TaxPopupClickListener implements View.OnClickListener {

	final TaxSelectActivity owner;

	TaxPopupClickListener(TaxSelectActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this); 
	    owner.showTaxPopup();
		NBSEventTraceEngine.onClickEventExit();
	}
}
