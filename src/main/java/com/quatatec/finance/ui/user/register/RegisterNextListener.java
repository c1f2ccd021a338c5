/*
 * Forwards a click to RegisterActivity.onNextClick, wrapped in the trace engine's enter and exit
 * calls. The clicked view's id is not checked, so every view it is attached to triggers the next
 * step.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegisterNextListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterNextListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
	    NBSEventTraceEngine.onClickEventEnter(view, this);
		this.activity.onNextClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
