/*
 * Calls LoginPasswordHelper.afterLogin with the navigator's context, true and the value of its
 * password input, which is read at the moment run is called.
 */
package com.quatatec.finance.ui.user.login;

import com.quatatec.finance.ui.user.account2.LoginPasswordHelper;
import com.quatatec.finance.utils.callback.Action;

class LoginSuccessCallback implements Action {
    final LoginNavigator owner;

    LoginSuccessCallback(LoginNavigator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoginPasswordHelper.afterLogin(owner.context, true, owner.passwordInput.getInputValue());
    }
}
