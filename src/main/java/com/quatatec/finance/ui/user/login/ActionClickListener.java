/*
 * Forwards clicks on the view it is attached to to the navigator's onActionClick, wrapping the
 * call in the trace engine's enter and exit hooks so the click is recorded as one event.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActionClickListener implements View.OnClickListener
{
	final LoginNavigator activity;
	
	ActionClickListener( LoginNavigator activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.onActionClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
