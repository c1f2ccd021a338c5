/*
 * Handles the button choice in a dialog of CurrentProjectWithdrawActivity. A which of 1 closes the
 * activity. A which of 2 opens DealPwdVerifyActivity with the logged-in user's mobile and then
 * closes the activity, or just closes it when no user is logged in. Any other value leaves the
 * activity open.
 */
package com.quatatec.finance.ui.pay;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;

class WithdrawDialogClickListener2 implements DialogInterface.OnClickListener {

    final CurrentProjectWithdrawActivity activity;

    WithdrawDialogClickListener2(CurrentProjectWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 1:
            activity.finish();
            break;
        case 2:
            UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
            if (userInfo == null) {
                activity.finish();
            } else {
                DealPwdVerifyActivity.start(activity, userInfo.mobile);
                activity.finish();
            }
            break;
        default:
            break;
        }
    }
}
