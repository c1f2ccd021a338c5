package com.quatatec.finance.ui.pay.auth;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.user.password.OrderNavigator;

/**
 * Handles the dialog buttons; only which == 1 opens the order page.
 */
class UnionPayDialogListener implements DialogInterface.OnClickListener {
    final PayAuthActivity activity;

    UnionPayDialogListener(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
                // 0x66 is the request code passed to the order page.
                OrderNavigator.navigate(activity, userInfo, 0x66);
                break;
            default:
                break;
        }
    }
}
