/*
 * Reloads the product detail when the session changes. A login broadcast calls loadDetail(true)
 * only when its isLoginOK extra is true, and a logout broadcast calls it unconditionally. Other
 * actions are ignored.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
    final GeneralProjectDetailActivity activity;

    LoginReceiver(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if ("com.quatatec.finance.login".equals(action)) {
            if (intent.getBooleanExtra("isLoginOK", false)) {
                activity.loadDetail(true);
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            activity.loadDetail(true);
        }
    }
}
