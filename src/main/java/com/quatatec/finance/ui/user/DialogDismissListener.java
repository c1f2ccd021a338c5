/*
 * Confirm-button listener for prompt dialogs: any button click dismisses the dialog that raised
 * it.
 */
package com.quatatec.finance.ui.user;

import android.content.DialogInterface;

/**
 * 提示框的确认监听器
 *
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	/** 容器 **/
	final AccountPageFragment fragment;

	DialogDismissListener(AccountPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	}
	
}
