/*
 * Saves a service call's returned string on the password activity, where the withdraw result
 * callback later puts it into a message.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.span.ServiceCallHolder;

class PasswordInputCallback implements ServiceCallHolder.ServiceCallCallback {
	final WithdrawPasswordActivity activity;

	PasswordInputCallback(WithdrawPasswordActivity activity) {
		this.activity = activity;
	}

	public void onServiceCall(String result) {
		activity.serviceResult = result;
	}
}
