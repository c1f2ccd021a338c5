/*
 * Receives AccountManager user-info changes for TradePwdManageActivity and posts each one to the
 * UI thread as a TradePwdUserInfoUiUpdater, since updateUserInfo touches views.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

/**
 * 用户信息改变时的回调
 *
 */
class TradePwdUserInfoCallback implements AccountManager.UserInfoListener {

    final TradePwdManageActivity page;

    TradePwdUserInfoCallback(TradePwdManageActivity page) {
        this.page = page;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        page.runOnUiThread(new TradePwdUserInfoUiUpdater(this, userInfo));
    }
}
