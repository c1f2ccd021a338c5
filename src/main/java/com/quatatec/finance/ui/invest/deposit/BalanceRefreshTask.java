package com.quatatec.finance.ui.invest.deposit;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Shows the balance and buy button of the user who has just logged in.
 */
class BalanceRefreshTask extends ContextRunnable {
    final DepositContinueDetailActivity owner;

    BalanceRefreshTask(DepositContinueDetailActivity activity, Context context) {
        super(context);
        owner = activity;
    }

    @Override
    public void postRun() {
        // Balance first, then buy state, the same order LoginReceiver uses.
        owner.showAvailableBalance();
        owner.refreshBuyState();
    }
}
