/*
 * Applies a user-info change to TradePwdSetupActivity on the UI thread. Null info finishes the
 * page; otherwise, the login and trade password flags are copied into the activity and
 * refreshViews redraws from them.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;

/**
 *
 * 由于用户信息变更时，我们要根据不同情况调相应的界面，所以需要对UI进行更新
 */
class PwdSetupUiUpdater implements Runnable {
    final PwdSetupUserInfoCallback callback;
    final UserInfo userInfo;

    PwdSetupUiUpdater(PwdSetupUserInfoCallback callback, UserInfo userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        if (userInfo == null) { // 没有用户信息，关闭页面
            callback.activity.finish();
        } else {
            // Both flags are taken from the info.
            callback.activity.hasLoginPwd = userInfo.hasLoginPassword;
            callback.activity.hasTradePwd = userInfo.hasTransPassword;
            // 更新界面
            callback.activity.refreshViews(callback.activity.hasLoginPwd, callback.activity.hasTradePwd);
        }
    }

}
