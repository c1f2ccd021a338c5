package com.quatatec.finance.ui.user.userinfo;

import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;

/**
 * Clears the in-progress flag and the loading dialog, then opens the main screen and the login
 * screen.
 */
class LogoutDoneTask implements Runnable {
    final UserInfoActivity activity;

    LogoutDoneTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Allows a new logout request once this one is done.
        activity.logoutInProgress = false;
        activity.dismissLoadingDialog();
        MainActivity.startMeWithFlags(activity, true);
        // Login is started after the main screen, so it ends up on top of it.
        LoginActivity.start(activity);
    }
}
