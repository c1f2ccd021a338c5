/*
 * Reacts to account user-info changes by posting a PayTaskRunnable to CurrentInvestActivity's
 * handler, so the work runs on that handler's thread rather than the caller's.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class UserInfoChangeListener implements AccountManager.UserInfoListener {
    final CurrentInvestActivity host;

    UserInfoChangeListener(CurrentInvestActivity activity) {
        host = activity;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        host.handler.post(new PayTaskRunnable(this, host));
    }
}
