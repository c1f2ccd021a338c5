/*
 * Rebinds AccountInfoActivity's rows with the changed record on the UI thread; a null record makes
 * bindUserInfo close the screen.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;

class UserInfoUiTask implements Runnable {
    final UserInfoListenerImpl listener;
    final UserInfo info;

    UserInfoUiTask(UserInfoListenerImpl listener, UserInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.activity.bindUserInfo(info);
    }
}
