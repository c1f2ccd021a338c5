package com.quatatec.finance.ui.pay.auth;

import android.app.Activity;
import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.user.userinfo.ModifyUserPhoneActivity;

/**
 * Handles the dialog buttons; only which == 1 opens the phone page.
 */
class UnionPayDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    UnionPayDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
                ModifyUserPhoneActivity.start(activity, userInfo.mobile);
                break;
            default:
                break;
        }
    }
}
