/*
 * Receives AccountManager's user info changes for AccountInfoActivity and posts UserInfoUiTask to
 * the UI thread, since bindUserInfo updates views.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class UserInfoListenerImpl implements AccountManager.UserInfoListener {
    final AccountInfoActivity activity;

    UserInfoListenerImpl(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        activity.runOnUiThread(new UserInfoUiTask(this, userInfo));
    }
}
