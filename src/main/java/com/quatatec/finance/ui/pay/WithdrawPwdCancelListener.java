/*
 * Finishes the withdraw activity when the dialog this listener is attached to is cancelled, for
 * example with the back key.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

class WithdrawPwdCancelListener implements DialogInterface.OnCancelListener {

	final WithdrawActivity activity;

	WithdrawPwdCancelListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
