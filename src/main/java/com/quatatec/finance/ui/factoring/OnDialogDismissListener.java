/*
 * Dismiss listener that clears the activity's loadingDialog field when the dialog closes, so the
 * field no longer points at a dismissed dialog.
 */
package com.quatatec.finance.ui.factoring;

import android.content.DialogInterface;

class OnDialogDismissListener implements DialogInterface.OnDismissListener {
	final FixedFactoringDetailActivity owner;

	OnDialogDismissListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.loadingDialog = null;
	}
}
