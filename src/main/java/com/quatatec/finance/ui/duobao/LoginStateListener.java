/*
 * Reloads the fragment's detail when the account's login state no longer matches the loggedIn
 * value recorded the last time the prize info was bound.
 */
package com.quatatec.finance.ui.duobao;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class LoginStateListener implements AccountManager.UserInfoListener {
    final RaidersDetailFragment fragment;

    LoginStateListener(RaidersDetailFragment loginListener) {
        fragment = loginListener;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        AccountManager accountManager = AccountManager.getInstance();
        boolean isLogin = accountManager.isLogin();
        // Any other user info change is ignored.
        if (isLogin != fragment.loggedIn) {
            fragment.doRequest(1, 1);
        }
    }
}
