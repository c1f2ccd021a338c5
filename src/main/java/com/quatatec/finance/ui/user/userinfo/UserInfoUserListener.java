package com.quatatec.finance.ui.user.userinfo;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

/**
 * Forwards account changes to the page, which redraws its rows through postUserInfo.
 */
class UserInfoUserListener implements AccountManager.UserInfoListener {
    final UserInfoActivity activity;

    UserInfoUserListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        // Every change, null included, is passed on unfiltered.
        activity.postUserInfo(userInfo);
    }
}
