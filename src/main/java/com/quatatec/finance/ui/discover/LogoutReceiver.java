package com.quatatec.finance.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a logout or an invalid token the discover tab shows its logged-out figures.
 */
class LogoutReceiver extends BroadcastReceiver {
    final DiscoverPageFragment fragment;

    LogoutReceiver(DiscoverPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a view there is nothing to redraw, so a logout that arrives then is ignored.
        if (fragment.getView() != null) {
            fragment.showLoggedOutState();
        }
    }
}
