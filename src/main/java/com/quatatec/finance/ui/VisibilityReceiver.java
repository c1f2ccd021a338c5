/*
 * Shows or hides the fragment's menu overlay from the boolean "enable" extra. A missing extra
 * counts as false and hides it.
 */
package com.quatatec.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class VisibilityReceiver extends BroadcastReceiver {
    final MainFragment fragHome;

    VisibilityReceiver(MainFragment fragHome) {
        super();
        this.fragHome = fragHome;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enable = intent.getBooleanExtra("enable", false);
        // GONE, not INVISIBLE, so a hidden overlay also gives up its layout space.
        fragHome.mVMenuOver.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
