/*
 * Closes the withdraw activity on any broadcast it receives and ignores the intent's contents.
 */
package com.quatatec.finance.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
	final WithdrawActivity activity;

	FinishReceiver(WithdrawActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
