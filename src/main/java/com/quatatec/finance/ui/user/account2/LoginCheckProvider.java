/*
 * Adapts LoginCheckActivity to VerifyHelper's CheckProvider, answering each check with the
 * activity's checkLogin result.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.ui.user.verify.VerifyHelper;

class LoginCheckProvider implements VerifyHelper.CheckProvider {

    final LoginCheckActivity owner;

    LoginCheckProvider(LoginCheckActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean check() {
        return owner.checkLogin();
    }

}
