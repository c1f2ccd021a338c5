/*
 * Passes the user name, appellation and shadow name from the given UserInfo to QiyuSdk.setUserInfo
 * when run; the LoginActivity reference is stored but not used here.
 */
package com.quatatec.finance.ui.user.login;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.support.QiyuSdk;

class SaveUserInfoRunnable implements Runnable {
    final LoginActivity owner;
    final UserInfo info;
    SaveUserInfoRunnable(LoginActivity owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        QiyuSdk.setUserInfo(info.userName, info.appellation, info.shadowName);
    }
}
