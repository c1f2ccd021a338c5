/*
 * Forwards clicks on the cancel-or-view button to the fragment's onViewClick, wrapped between the
 * tracing engine's click enter and exit events.
 */
package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {
	
	final DetailViewCallback callback;
	
	CancelClickListener(DetailViewCallback callback){
		this.callback = callback;
	}

	@Override
	 public void onClick(View v) {
         NBSEventTraceEngine.onClickEventEnter(v, this);
		callback.fragment.onViewClick(v);
         NBSEventTraceEngine.onClickEventExit();
        }
}
