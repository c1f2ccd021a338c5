/*
 * Runs on AccountManager's handler to schedule the heartbeat 1,200,000 ms, that is 20 minutes,
 * ahead.
 */
package com.quatatec.finance.core.user;

class HeartBeatStarter implements Runnable {

    final AccountManager accountManager;

    HeartBeatStarter(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void run() {
        // Removing any pending run before posting again keeps a single heartbeat in the queue; the
        // task object is created once and then reused.
        if (accountManager.heartBeatTask != null) {
            accountManager.handler.removeCallbacks(accountManager.heartBeatTask);
        } else {
            accountManager.heartBeatTask = new HeartBeatTask(HeartBeatStarter.this);
        }
        accountManager.handler.postDelayed(accountManager.heartBeatTask, 1200000L);
    }
}
