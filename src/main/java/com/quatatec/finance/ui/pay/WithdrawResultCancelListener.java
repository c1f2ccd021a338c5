package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

/**
 * Cancelling the result dialog closes the withdraw screen.
 */
class WithdrawResultCancelListener implements DialogInterface.OnCancelListener {

	final WithdrawActivity activity;

	WithdrawResultCancelListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
