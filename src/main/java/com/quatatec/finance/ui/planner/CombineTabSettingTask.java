/*
 * Sends an app-local broadcast asking the combined financial screen to switch its tab, with
 * CombineFinancialFragment.MODULE_NET_LOAN under the tab position key; activity is used only as
 * the Context for the LocalBroadcastManager.
 */
package com.quatatec.finance.ui.planner;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.ui.financial.CombineFinancialFragment;

class CombineTabSettingTask implements Runnable {

    final PlannerActivity activity;

    CombineTabSettingTask(PlannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_COMBINE_FINANCIAL_TAB_SETTING");
        intent.putExtra("KEY_OF_COMBINE_FINANCIAL_TAB_POSITION", CombineFinancialFragment.MODULE_NET_LOAN);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
