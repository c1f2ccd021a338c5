package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

/**
 * Cancelling the tip dialog closes the whole withdraw screen.
 */
class WithdrawTipCancelListener implements DialogInterface.OnCancelListener {

	final WithdrawActivity activity;

	WithdrawTipCancelListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
