/*
 * Clears the owner's dialog field when a dialog is dismissed, so it no longer points at that
 * dialog.
 */
package com.quatatec.finance.ui.fund;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	final FundNavigator owner;

	DismissListener(FundNavigator owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dialog = null;
	}
}
