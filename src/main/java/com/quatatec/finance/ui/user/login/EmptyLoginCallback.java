/*
 * An Action bound to a LoginActivity whose run method does nothing; the owner field is never read
 * here.
 */
package com.quatatec.finance.ui.user.login;

import com.quatatec.finance.utils.callback.Action;

class EmptyLoginCallback implements Action {
    final LoginActivity owner;
    EmptyLoginCallback(LoginActivity owner) {
        this.owner = owner;
    }
    @Override
    public void run() {

    }
}
