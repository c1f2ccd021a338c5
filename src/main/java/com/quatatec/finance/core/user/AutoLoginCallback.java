/*
 * Retry hook whose token check refetches user info and routes the result to an
 * AutoLoginStateListener; it returns false at once, before any response arrives.
 */
package com.quatatec.finance.core.user;

import com.quatatec.finance.core.RequestRetryManager;

class AutoLoginCallback implements RequestRetryManager.RetryHandler {
    final AccountManager accountManager;

    AutoLoginCallback(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public boolean onTokenCheck() {

        accountManager.fetchUserInfo(new AutoLoginStateListener(AutoLoginCallback.this));
        return false;
    }
}
