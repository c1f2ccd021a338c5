/*
 * Switches the combined financial page to the tab whose module id arrives in the broadcast intent.
 */
package com.quatatec.finance.ui.financial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CombineFinancialReceiver extends BroadcastReceiver {

    final CombineFinancialFragment fragment;

    CombineFinancialReceiver(CombineFinancialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            // Example: an intent without the extra yields 17, MODULE_NET_LOAN, which
            // getTabIndexForModule turns into the index of the net-loan page.
            int tab = intent.getIntExtra("KEY_OF_COMBINE_FINANCIAL_TAB_POSITION", CombineFinancialFragment.MODULE_NET_LOAN);
            int index = fragment.getTabIndexForModule(tab);
            fragment.setCurrentTab(index);
            if (tab == CombineFinancialFragment.MODULE_NET_LOAN) {
                String netLoanProductType = intent.getStringExtra("KEY_OF_COMBINE_NET_LOAN_PRODUCT_TYPE");
            }
        }
    }
}
