/*
 * Stores the money-display flag for this user's name, the value that UserCheckLoader later reads
 * back with isDisplayed.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.MoneyDisplayStore;

class SaveUserNameRunnable implements Runnable {
    final UserInfo userInfo;
    final boolean saveLogin;
    final AccountPageFragment fragment;
    SaveUserNameRunnable(AccountPageFragment fragment, UserInfo userInfo, boolean saveLogin) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.saveLogin = saveLogin;
    }

    @Override
    public void run() {
        // userInfo must be non-null, and the flag is keyed by userName alone.
        MoneyDisplayStore.saveDisplayFlag(userInfo.userName, saveLogin);
    }
}
