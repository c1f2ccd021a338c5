/*
 * On any broadcast it receives, it switches the planner screen back to its content, syncs the
 * pull-refresh state, and then calls PlannerActivity.onStopRefresh.
 */
package com.quatatec.finance.ui.planner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopRefreshBroadcastReceiver extends BroadcastReceiver {
    final PlannerActivity activity;

    StopRefreshBroadcastReceiver(PlannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.getBaseViewContainer().showContent();
        activity.getBaseViewContainer().updatePullRefreshState();
        activity.onStopRefresh();
    }
}
