package com.quatatec.finance.ui.factoring;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; no positive action runs here.
 */
class PositiveDialogClickListener implements DialogInterface.OnClickListener {
	final FixedFactoringDetailActivity owner;

	PositiveDialogClickListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
