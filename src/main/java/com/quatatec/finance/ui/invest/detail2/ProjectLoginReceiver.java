package com.quatatec.finance.ui.invest.detail2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads InvestDetailActivity3's project after a successful login or any logout.
 */
class ProjectLoginReceiver extends BroadcastReceiver {
    final InvestDetailActivity3 activity;

    ProjectLoginReceiver(InvestDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Constant first, so a null action matches neither branch.
        if ("com.quatatec.finance.login".equals(action)) {
            // A login broadcast without a successful result does not trigger a reload.
            if (intent.getBooleanExtra("isLoginOK", false)) {
                activity.loadProjectDetail(true);
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            // Any logout reloads; unlike login there is no result flag to check.
            activity.loadProjectDetail(true);
        }
    }
}
