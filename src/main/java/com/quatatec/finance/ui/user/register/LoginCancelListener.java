package com.quatatec.finance.ui.user.register;

import android.content.DialogInterface;

import com.quatatec.finance.ui.user.login.LoginNavigator;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final RegisterActivity activity;

    LoginCancelListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    /**
     * Cancelling the dialog opens the login screen with the flag true.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        LoginNavigator.start(this.activity, true);
    }
}
