/*
 * Answers the trade-password prompt. Button 1 (cancel) closes the withdraw screen. Button 2
 * (setting) opens password verification with the user's mobile number and then closes the screen.
 * Other ids do nothing.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;

class DialogOkListener implements DialogInterface.OnClickListener
{
    final MonthlyWithdrawActivity activity;

	DialogOkListener(MonthlyWithdrawActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 1:
				activity.finish();
				break;

			case 2:

				UserInfo userInfo = AccountManager.getInstance()
						.getUserInfo2();
				// Without user info there is no mobile number to pass, so the screen is simply
				// closed.
				if (userInfo == null)
				{
					activity.finish();
					break;
				}

				DealPwdVerifyActivity.start(activity, userInfo.mobile);
				activity.finish();

				break;

			default:
				break;
		}
	}
}
