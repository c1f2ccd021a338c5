package com.quatatec.finance.ui.user.invest;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;

/**
 * The set-trade-password prompt: cancel (1) closes the screen; setting (2) opens the trade password
 * setup for the user's mobile and closes the screen.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Any other which value leaves both the dialog and the screen as they are.
     */
    final UserEarnwayWithdrawActivity activity;

    ConfirmDialogClickListener(UserEarnwayWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            activity.finish();
        } else if (which == 2) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            // With no cached user info the password setup is skipped, but the screen still closes.
            if (userInfo != null) {
                DealPwdVerifyActivity.start(activity, userInfo.mobile);
            }
            activity.finish();
        }
    }
}
