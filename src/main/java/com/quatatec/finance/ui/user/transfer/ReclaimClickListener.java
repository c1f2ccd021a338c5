/*
 * On click, shows the host's reclaim tips dialog when the loaded transfer bean has
 * isAddRateReclaim equal to 1. In every other case, including before the bean has loaded, it
 * submits directly through onSubmitClicked.
 */
package com.quatatec.finance.ui.user.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReclaimClickListener implements View.OnClickListener{
	final TransferGiveActivity host;
	
	ReclaimClickListener(TransferGiveActivity host){
		this.host = host;
	}
	
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		
		if (host.transferGiveBean != null && host.transferGiveBean.isAddRateReclaim == 1) {
			host.showReclaimTipsDialog();
		} else {
			host.onSubmitClicked();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
