/*
 * Dialog listener that always dismisses the dialog first and then acts on the which value. A value
 * of 1 only records one click statistic. A value of 2 records another statistic, opens the pay
 * authorisation screen from the activity, and hides the keyboard if the amount input exists. Any
 * other value only dismisses.
 */
package com.quatatec.finance.ui.factoring;

import android.content.DialogInterface;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.pay.auth.PayAuthActivity;

class PayDialogClickListener implements DialogInterface.OnClickListener {
	final FixedFactoringDetailActivity owner;

	PayDialogClickListener(FixedFactoringDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 1) {
			ClickStatistics.recordClick("91003");
		} else if (which == 2) {
			ClickStatistics.recordClick("91002");
			PayAuthActivity.startForResultWithTypeAndAccount(owner.mActivity, 3, "EXCHANGE", 2);

			// Null-checked, so the handler works even before the amount input has been created.
			if (owner.amountInput != null) {
				owner.amountInput.hideKeyBoard();
			}
		}
	}
}
