package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.MoneyDisplayStore;

class SaveUserNameRunnable implements Runnable {
    final UserInfo userInfo;
    final boolean saveLogin;
    final AccountPageFragment fragment;
    SaveUserNameRunnable(AccountPageFragment fragment1, UserInfo userinfo, boolean flag) {
        fragment = fragment1;
        userInfo = userinfo;
        saveLogin = flag;
    }

    @Override
    public void run() {
        // Stores the hide-amount choice per user name, so userInfo must not be null.
        MoneyDisplayStore.saveDisplayFlag(userInfo.userName, saveLogin);
    }
}
