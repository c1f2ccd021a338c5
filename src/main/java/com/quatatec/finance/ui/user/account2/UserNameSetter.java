/*
 * Service-call callback that stores each identifier it receives as LoginPwdActivity's userName,
 * replacing any earlier value, including with null.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.span.ServiceCallHolder;

class UserNameSetter implements ServiceCallHolder.ServiceCallCallback {
    final LoginPwdActivity owner;

    UserNameSetter(LoginPwdActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceCall(String identifier) {
        owner.userName = identifier;
    }
}
