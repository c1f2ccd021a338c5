/*
 * Reloads the user's account info with no callback; FundRedemptionActivity runs it on a background
 * executor after a successful redemption.
 */
package com.quatatec.finance.ui.home;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.http.ResponseCallback;

class RefreshAccountRunnable implements Runnable {
    final FundRedemptionActivity activity;

    RefreshAccountRunnable(FundRedemptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
    }
}
