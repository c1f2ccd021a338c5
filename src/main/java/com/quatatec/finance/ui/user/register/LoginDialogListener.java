/*
 * Dialog button handler for SetLoginPwdActivity. Only a button value of 3 opens LoginActivity
 * through startClearTop with true; every other value is ignored.
 */
package com.quatatec.finance.ui.user.register;

import android.content.DialogInterface;

import com.quatatec.finance.ui.user.login.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final SetLoginPwdActivity activity;

    LoginDialogListener(SetLoginPwdActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 3) {
            LoginActivity.startClearTop(this.activity, true);
        }
    }
}
