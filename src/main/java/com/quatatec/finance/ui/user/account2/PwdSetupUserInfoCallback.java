/*
 * Listens for AccountManager user-info changes and hands each one to runOnUiThread wrapped in a
 * PwdSetupUiUpdater, so TradePwdSetupActivity's views are touched only on the UI thread.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

/**
 * 用户信息改变时的回调
 */
class PwdSetupUserInfoCallback implements AccountManager.UserInfoListener {

    final TradePwdSetupActivity activity;

    PwdSetupUserInfoCallback(TradePwdSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfoChanged(UserInfo userInfo) {
        activity.runOnUiThread(new PwdSetupUiUpdater(this, userInfo));
    }

}
