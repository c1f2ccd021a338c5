/*
 * Cancels the heartbeat on AccountManager's handler, unregisters the account-details retry handler
 * and nulls heartBeatTask, which stops HeartBeatTask from posting itself again; with no task it
 * does nothing.
 */
package com.quatatec.finance.core.user;

import com.quatatec.finance.core.RequestRetryManager;
import com.quatatec.finance.setting.AccountUrls;

class HeartBeatStopper implements Runnable {

    final AccountManager accountManager;

    HeartBeatStopper(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        if (accountManager.heartBeatTask != null) {
            RequestRetryManager.getInstance().removeRetryHandler(AccountUrls.accountDetailsUrl);
            accountManager.handler.removeCallbacks(accountManager.heartBeatTask);
            accountManager.heartBeatTask = null;
        }
    }
}
