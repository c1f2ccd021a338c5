/*
 * Dialog button listener that dismisses the dialog it is attached to, whichever button was
 * pressed; the stored activity reference is never read.
 */
package com.quatatec.finance.ui.factoring;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final FixedFactoringDetailActivity owner;

	CancelDialogClickListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
