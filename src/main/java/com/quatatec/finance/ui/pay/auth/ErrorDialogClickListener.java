/*
 * Handles the network error dialog's button: any click ends the verification screen with RESULT_OK
 * through finishWithResult.
 */
package com.quatatec.finance.ui.pay.auth;

import android.content.DialogInterface;

/**
 * 信息提示对话框的点击监听器。
 *
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	final DepositAuthPayActivity activity;
	
	ErrorDialogClickListener(DepositAuthPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finishWithResult();
	}

}
