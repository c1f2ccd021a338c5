/*
 * Runnable posted by RemoteConfigReceiver that, when run, calls refreshData on the receiver's home
 * fragment.
 */
package com.quatatec.finance.ui.goldshop;

class DelayedRefreshTask implements Runnable {
    final RemoteConfigReceiver receiver;

    DelayedRefreshTask(RemoteConfigReceiver remoteConfigReceiver) {
        this.receiver = remoteConfigReceiver;
    }

    @Override
    public void run() {
        this.receiver.fragment.refreshData();
    }
}
