/*
 * Handles the withdraw dialog by its which value. A value of 1 shows a loading dialog, marks the
 * activity as submitting and sends the withdraw request. A value of 2 opens the coupon page and
 * closes the activity. Other values do nothing.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.user.R;
import com.quatatec.finance.ui.WebActivity;

class WithdrawDialogClickListener implements
		DialogInterface.OnClickListener {

	final WithdrawActivity activity;

	WithdrawDialogClickListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			// 确认
			activity.mLoadingDialog.showDialog(activity, false,
					activity.getString(R.string.loading_comit));
			activity.submitting = true;
			activity.requestWithdraw();
		} else if (which == 2) {
			// 查看红包
			WebActivity.startMe(activity,
					"walletapp://wallet.example/MY_COUPON");
			activity.finish();

		}
	}
}
