/*
 * Applies one user-info update on the UI thread: a null info closes BankDepositActivity, and
 * anything else is redrawn through showUserInfo.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;

class UserInfoUpdateRunnable implements Runnable {
    final BankDepositUserInfoListener owner;
    final UserInfo info;
    UserInfoUpdateRunnable(BankDepositUserInfoListener owner, UserInfo info){
        this.owner = owner;
        this.info = info;
    }
    @Override
    public void run() {
        if (null == info) {
            owner.owner.finish();
            return;
        }
        owner.owner.showUserInfo(info);
    }
}
