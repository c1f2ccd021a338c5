/*
 * Heartbeat body: it runs the token check, then posts itself again 20 minutes later while
 * heartBeatTask is still set.
 */
package com.quatatec.finance.core.user;

import com.quatatec.finance.utils.Logger;

class HeartBeatTask implements Runnable {

    final HeartBeatStarter heartBeatStarter;

    HeartBeatTask(HeartBeatStarter heartBeatStarter) {
        this.heartBeatStarter = heartBeatStarter;
    }

    @Override
    public void run() {
        //定期进行检查
        Logger.info("AccountManager", "startHeartBeat run");
        // onTokenCheck only starts an asynchronous fetch, so rescheduling does not wait for its
        // result.
        heartBeatStarter.accountManager.autoLoginCallback.onTokenCheck();
        //重复检查
        if (heartBeatStarter.accountManager.heartBeatTask != null) {
            heartBeatStarter.accountManager.handler.postDelayed(heartBeatStarter.accountManager.heartBeatTask, 1200000L);
        }
    }
}
