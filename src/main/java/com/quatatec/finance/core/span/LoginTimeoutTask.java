/*
 * Posted to the main looper by SessionResponseFilter when a logged-in session has timed out; it
 * logs the user out without a callback, opens the login screen and shows the login-timeout toast,
 * all through the application context.
 */
package com.quatatec.finance.core.span;

import com.quatatec.finance.core.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.ResponseCallback;

class LoginTimeoutTask implements Runnable {
    final SessionResponseFilter owner;

    LoginTimeoutTask(SessionResponseFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccountManager.getInstance().logout((ResponseCallback) null);
        LoginActivity.start(BaseApplicationProxy.getApplicationContext());
        ToastUtil.showToast(BaseApplicationProxy.getApplicationContext().getString(R.string.login_timeout), BaseApplicationProxy.getApplicationContext());
    }
}
