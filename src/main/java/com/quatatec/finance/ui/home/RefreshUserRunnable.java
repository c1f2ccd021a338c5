/*
 * After a successful purchase, reloads the account's user info on an executor thread, passing a
 * null callback so no result is handled here.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.http.ResponseCallback;

class RefreshUserRunnable implements Runnable {

    final FundPurchaseActivity owner;

    RefreshUserRunnable(FundPurchaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
    }
}
