/*
 * Receives the local login and logout broadcasts that ContentViewCallback registers, and reloads
 * the project detail with a full request when the account state changes.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final GeneralProjectDetailActivityV3 host;

    LoginStateReceiver(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quatatec.finance.login".equals(action)) {
            // A login broadcast that lacks the isLoginOK extra counts as failed, so the page is
            // not reloaded.
            boolean isLoginOK = intent.getBooleanExtra("isLoginOK", false);
            if (isLoginOK) {
                host.requestDetail(true);
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            // A logout always reloads, with no extra checked.
            host.requestDetail(true);
        }
    }
}
