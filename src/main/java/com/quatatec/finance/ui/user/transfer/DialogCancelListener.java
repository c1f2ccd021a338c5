/*
 * Finishes the withdraw screen when the trade-password prompt is cancelled instead of answered
 * with a button.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final  MonthlyWithdrawActivity activity;

	DialogCancelListener(MonthlyWithdrawActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}
}
