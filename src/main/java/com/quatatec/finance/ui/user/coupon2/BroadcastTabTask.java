/*
 * Runnable that sends an in-process local broadcast with action
 * ACTION_COMBINE_FINANCIAL_TAB_SETTING, carrying CombineFinancialFragment.MODULE_NET_LOAN as the
 * tab position extra; CouponAdapter.dismissWithDelay posts it after a delay.
 */
package com.quatatec.finance.ui.user.coupon2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.ui.financial.CombineFinancialFragment;

class BroadcastTabTask implements Runnable {
    final CouponAdapter owner;

    BroadcastTabTask(CouponAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_COMBINE_FINANCIAL_TAB_SETTING");
        intent.putExtra("KEY_OF_COMBINE_FINANCIAL_TAB_POSITION", CombineFinancialFragment.MODULE_NET_LOAN);
        // The adapter's context is used only to obtain the LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(this.owner.mContext).sendBroadcast(intent);
    }
}
