/*
 * Reloads the project detail when the login state changes, by listening for the app's login and
 * logout broadcasts.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final NormProjectDetailActivity owner;

    LoginStateReceiver(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A login broadcast reloads only when its isLoginOK extra is true, and a missing extra
        // counts as false. A logout broadcast always reloads.
        if ("com.quatatec.finance.login".equals(action)) {
            boolean isLoginOK = intent.getBooleanExtra("isLoginOK", false);
            if (isLoginOK) {
                owner.loadDetail(true);
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            owner.loadDetail(true);
        }
    }
}
