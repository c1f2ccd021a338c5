package com.quatatec.finance.ui.user.userinfo;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

/**
 * Redraws the card's auth state when the user info changes (e.g. after the card was authorised);
 * the listener may be called off the UI thread, so the update is posted.
 */
class ModifyUserCardAuthListener implements AccountManager.UserInfoListener {
    final ModifyUserCardActivity activity;

    ModifyUserCardAuthListener(ModifyUserCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        // A null info is dropped, so the page keeps its last shown state.
        if (userInfo != null) {
            // isAuth is true only for cardStatus 5; isAuthTip is passed as canAuth.
            activity.runOnUiThread(new ModifyUserCardAuthTask(activity, userInfo.cardStatus == 5, userInfo.isAuthTip));
        }
    }
}
