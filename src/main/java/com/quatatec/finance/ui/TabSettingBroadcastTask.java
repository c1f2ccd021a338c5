/*
 * Sends a local broadcast carrying a combined-financial tab position and a net-loan product type.
 * Only receivers registered with this process's LocalBroadcastManager receive it.
 */
package com.quatatec.finance.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class TabSettingBroadcastTask implements Runnable {
    final FinancialTabActivity combineFragment;
    final int position;
    final String netLoanProduct;

    TabSettingBroadcastTask(FinancialTabActivity combineFragment, int position, String netLoanProduct) {
        // The values are fixed at construction and sent unchanged whenever run executes.
        this.combineFragment = combineFragment;
        this.position = position;
        this.netLoanProduct = netLoanProduct;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_COMBINE_FINANCIAL_TAB_SETTING");
        intent.putExtra("KEY_OF_COMBINE_FINANCIAL_TAB_POSITION", position);
        intent.putExtra("KEY_OF_COMBINE_NET_LOAN_PRODUCT_TYPE", netLoanProduct);
        // The activity serves as the Context used to get the LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(combineFragment).sendBroadcast(intent);
    }
}
