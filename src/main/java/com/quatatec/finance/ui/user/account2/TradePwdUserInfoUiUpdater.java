/*
 * Runnable run on the UI thread that passes the captured user info to
 * TradePwdManageActivity.updateUserInfo, which finishes the page when the info is null.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;

/**
 * ui 更新
 *
 */
class TradePwdUserInfoUiUpdater implements Runnable {

    final TradePwdUserInfoCallback callback;
    final UserInfo userInfo;

    TradePwdUserInfoUiUpdater(TradePwdUserInfoCallback callback, UserInfo userInfo) {
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        callback.page.updateUserInfo(userInfo);
    }
}
