/*
 * Forwards a click to the navigator's onSubmitClick, wrapped in the trace engine's enter and exit
 * hooks so the tracer sees the click as one event.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener
{
	final LoginNavigator activity;
	
	SubmitClickListener( LoginNavigator activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.onSubmitClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
