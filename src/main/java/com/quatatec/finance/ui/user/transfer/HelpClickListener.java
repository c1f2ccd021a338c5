/*
 * On click, opens the help URL from the host's loaded transfer bean in a WebActivity.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class HelpClickListener implements View.OnClickListener{
	final TransferGiveActivity host;
	
	HelpClickListener(TransferGiveActivity host){
		this.host = host;
	}
	
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Before the bean has loaded, the click does nothing, but the trace exit is still recorded
		// so enter and exit stay paired.
		if(host.transferGiveBean == null) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		
		WebActivity.startMe(host.mActivity, host.transferGiveBean.helpUrl);
		NBSEventTraceEngine.onClickEventExit();
	}
}
