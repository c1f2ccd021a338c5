/*
 * When the dialog is cancelled rather than answered by a button, opens LoginActivity through
 * startClearTop from SetLoginPwdActivity, passing true.
 */
package com.quatatec.finance.ui.user.register;

import android.content.DialogInterface;

import com.quatatec.finance.ui.user.login.LoginActivity;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final SetLoginPwdActivity activity;

    LoginCancelListener(SetLoginPwdActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        LoginActivity.startClearTop(this.activity, true);
    }
}
