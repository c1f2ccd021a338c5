/*
 * On a service call, stores the network-failure tip in the host's fallbackTitle, formatted with
 * the host's parentTitle and the string that was received.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.ServiceCallHolder;

class FailTipCallback implements ServiceCallHolder.ServiceCallCallback{
	final TransferGiveActivity host;
	
	FailTipCallback(TransferGiveActivity host){
		this.host = host;
	}
	
	@Override
	public void onServiceCall(String str) {
		host.fallbackTitle = host.getString(R.string.mrn_order_transfer_fail_network_tip, 
				host.parentTitle, str);
	}
}
