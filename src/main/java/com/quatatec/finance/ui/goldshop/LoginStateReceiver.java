/*
 * Reacts to login and logout broadcasts by having the gold shop fragment show its loading state
 * and call loadData with 1.
 */
package com.quatatec.finance.ui.goldshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final GoldShopHomeFragment target;
    LoginStateReceiver(GoldShopHomeFragment target) {
        this.target = target;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.quatatec.finance.login".equals(action)) {
            // A login broadcast without the isLoginOK extra counts as false, so it triggers no
            // reload.
            boolean isLoginOK = intent.getBooleanExtra("isLoginOK",
                    false);
            if(isLoginOK) {
                target.showLoading();
                target.loadData(1);
            }
        } else if("com.quatatec.finance.logout".equals(action)) {
            // Logout reloads with no extra check.
            target.showLoading();
            target.loadData(1);
        }
    }
}
