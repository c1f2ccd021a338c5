/*
 * Reloads InvestDetailActivity3's project detail, with loading shown, when a local login or logout
 * broadcast arrives.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
    final InvestDetailActivity3 owner;

    LoginReceiver(InvestDetailActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quatatec.finance.login".equals(action)) {
            // A login reloads only when isLoginOK is true, and a missing extra counts as false. A
            // logout always reloads.
            boolean isLoginOk = intent.getBooleanExtra("isLoginOK", false);
            if (isLoginOk) {
                owner.loadProjectDetail(true);
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            owner.loadProjectDetail(true);
        }
    }
}
