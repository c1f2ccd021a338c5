/*
 * On any broadcast it receives, whatever the Intent holds, it puts the planner screen into its
 * loading state, syncs the pull-refresh state, and reloads the data through
 * PlannerActivity.refreshData.
 */
package com.quatatec.finance.ui.planner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {
    final PlannerActivity activity;

    RefreshBroadcastReceiver(PlannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.getBaseViewContainer().showLoading();
        // The pull-refresh state is applied after showLoading so the container follows it.
        activity.getBaseViewContainer().updatePullRefreshState();
        activity.refreshData();
    }
}
