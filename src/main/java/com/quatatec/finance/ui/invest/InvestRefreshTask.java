/*
 * Reload task posted by InvestListFragment2's refresh receiver. Unless the fragment reached
 * through receiver.owner is being removed, it sets timedOut, which skips the slow-network tip, and
 * calls loadData(0).
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class InvestRefreshTask extends ContextRunnable {

    final InvestListFragment2.InvestRefreshReceiver receiver;

    InvestRefreshTask(InvestListFragment2.InvestRefreshReceiver receiver, Context context) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    public void postRun() {
        if (!receiver.owner.isRemoving()) {
            receiver.owner.timedOut = true;
            receiver.owner.loadData(0);
        }
    }

}
