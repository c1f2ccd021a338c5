package com.quatatec.finance.ui.invest.deposit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On login or logout the balance and buy button follow the new state.
 */
class LoginReceiver extends BroadcastReceiver {
    final DepositContinueDetailActivity owner;

    LoginReceiver(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before the bottom panel exists there is nothing to update.
        if (owner.inputHelper != null) {
            owner.showAvailableBalance();
            owner.refreshBuyState();
        }
    }
}
