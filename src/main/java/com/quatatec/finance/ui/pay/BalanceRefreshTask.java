/*
 * Runnable that BalanceUpdateListener posts to the activity's handler; when postRun is invoked, it
 * re-reads the current user's available balance into the balance text through refreshBalance.
 */
package com.quatatec.finance.ui.pay;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class BalanceRefreshTask extends ContextRunnable {
    final BalanceUpdateListener listener;

    BalanceRefreshTask(BalanceUpdateListener listener, Context ctx) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    public void postRun() {
        listener.payActivity.refreshBalance();
    }
}
