/*
 * Handles the trade-password prompt. Button 1 finishes the withdraw activity. Button 2 opens
 * DealPwdVerifyActivity with the user's mobile and then finishes, or only finishes when no user
 * info is available, so the withdraw screen closes after either choice.
 */
package com.quatatec.finance.ui.user.transfer;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;

class SettingDialogClickListener implements DialogInterface.OnClickListener {
    final MonthlyWithdrawActivity2 activity;

    SettingDialogClickListener(MonthlyWithdrawActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // cancel button
            case 1:
                activity.finish();
                break;
            // setting button
            case 2:
                UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
                // User info may be gone by the time the button is pressed, and then the screen
                // just closes.
                if (userInfo == null) {
                    activity.finish();
                } else {
                    DealPwdVerifyActivity.start(activity, userInfo.mobile);
                    activity.finish();
                }
                break;
        }
    }
}
