/*
 * Handles the exit dialog's buttons: after the dialog is dismissed, button id 1 finishes the host
 * and any other id submits through onSubmitClicked.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener{
	final TransferGiveActivity host;
	
	ExitDialogListener(TransferGiveActivity host){
		this.host = host;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 1) {
			host.finish();
		} else {
			host.onSubmitClicked();
		}
	}
}
