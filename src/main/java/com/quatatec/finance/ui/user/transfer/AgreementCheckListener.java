/*
 * Keeps the commit button on the outer transfer-confirm page enabled only while the agreement
 * check box is checked; unchecking it disables the button again.
 */
package com.quatatec.finance.ui.user.transfer;

import android.widget.CompoundButton;

class AgreementCheckListener implements
		CompoundButton.OnCheckedChangeListener
{
	final TransferConfirmViewCallback viewCallback;

	AgreementCheckListener(TransferConfirmViewCallback viewCallback)
	{
		this.viewCallback = viewCallback;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		viewCallback.outerPage.commitButton.setEnabled(isChecked);
	}
}
