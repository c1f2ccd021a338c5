/*
 * Reacts to AccountManager user-info changes by posting a BalanceRefreshTask to the activity's
 * handler, so the balance text is updated on the handler's thread rather than inside the listener
 * callback.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class BalanceUpdateListener implements AccountManager.UserInfoListener {
    final PayConfirmActivity payActivity;

    BalanceUpdateListener(PayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        payActivity.handler.post(new BalanceRefreshTask(this, payActivity));
    }
}
