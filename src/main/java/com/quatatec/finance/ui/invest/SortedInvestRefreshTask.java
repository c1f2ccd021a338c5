/*
 * Reload task posted by SortedInvestListFragment's refresh receiver. Unless the owning fragment is
 * being removed, it sets timedOut, which silences the slow-network tip, and calls loadData(0) on
 * it.
 */
package com.quatatec.finance.ui.invest;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class SortedInvestRefreshTask extends ContextRunnable {

    final SortedInvestListFragment.SortedInvestRefreshReceiver receiver;

    SortedInvestRefreshTask(SortedInvestListFragment.SortedInvestRefreshReceiver receiver, Context context) {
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
