/*
 * Relays user-info changes from AccountManager to BankDepositActivity on the UI thread, where
 * UserInfoUpdateRunnable redraws the page or, for a null info, finishes it.
 */
package com.quatatec.finance.ui.user.account2;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;

class BankDepositUserInfoListener implements AccountManager.UserInfoListener {
    final BankDepositActivity owner;
    BankDepositUserInfoListener(BankDepositActivity owner){
        this.owner = owner;
    }
    @Override
    public void onUserInfoChanged(UserInfo info) {
        owner.runOnUiThread(new UserInfoUpdateRunnable(this, info));
    }
}
