package com.quatatec.finance.ui.user.userinfo;

import com.quatatec.finance.core.api.model.UserInfo;

/**
 * Redraws the user info rows on the UI thread; no info (logged out) closes the page.
 */
class UserInfoApplyInfoTask implements Runnable {
    final UserInfoActivity activity;
    final UserInfo info;

    UserInfoApplyInfoTask(UserInfoActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Returns after finish so bindUserInfo never sees null.
        if (info == null) {
            activity.finish();
            return;
        }
        activity.bindUserInfo(info);
    }
}
