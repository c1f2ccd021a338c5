/*
 * Routes clicks on the login button and the register row by view id: login calls the navigator's
 * login, register records a click statistic and opens registration with the navigator's
 * registerSource. Any other id does nothing beyond the trace hooks.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.i.UserNavigator;

@NBSInstrumented
class LoginRegisterClickListener implements View.OnClickListener
{
	final LoginNavigator activity;
	
	LoginRegisterClickListener( LoginNavigator activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( View v )
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == com.quatatec.finance.core.user.R.id.login_btn_login)
		{
			activity.login();
		} else if (v.getId() == com.quatatec.finance.core.user.R.id.ll_register)
		{
			ClickStatistics.recordClick("80001");
			UserNavigator.startRegister(activity, 2, activity.registerSource);
		}
		// The exit hook runs for every id, pairing with the enter call above.
		NBSEventTraceEngine.onClickEventExit();
	}
}
