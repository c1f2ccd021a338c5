package com.quatatec.finance.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.core.user.AccountManager;

/**
 * After a login the discover tab loads the user's planner.
 */
class LoginReceiver extends BroadcastReceiver {
    final DiscoverPageFragment fragment;

    LoginReceiver(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver can fire while the fragment has no view; the planner is only loaded while a
        // view exists.
        if (fragment.getView() != null) {
            fragment.loadPlanner(AccountManager.getInstance().getUserName());
        }
    }
}
