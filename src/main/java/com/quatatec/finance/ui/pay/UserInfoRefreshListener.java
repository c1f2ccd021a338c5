/*
 * Reloads the recharge activity's bank list on every user info change reported to it, whatever the
 * new UserInfo holds.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class UserInfoRefreshListener implements AccountManager.UserInfoListener {
    final RechargeBankActivity activity;

    UserInfoRefreshListener(RechargeBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        this.activity.requestBankList();
    }
}
