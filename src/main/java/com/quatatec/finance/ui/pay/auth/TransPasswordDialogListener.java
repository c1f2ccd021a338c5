package com.quatatec.finance.ui.pay.auth;

import android.content.DialogInterface;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.pay.setting.DealPwdVerifyActivity;

/**
 * 设置交易密码
 */
class TransPasswordDialogListener implements DialogInterface.OnClickListener {
    final BankCardAuthActivity activity;

    TransPasswordDialogListener(BankCardAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Only button index 1 opens the trade password setting (through the phone check); any other
     * button just closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
                DealPwdVerifyActivity.start(activity, userInfo.mobile);
                break;
            default:
                break;
        }
    }
}
