/*
 * Reloads InvestDetailActivity's project detail, with the loading indicator, when a local login or
 * logout broadcast arrives.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DetailLoginReceiver extends BroadcastReceiver {
    final InvestDetailActivity owner;

    DetailLoginReceiver(InvestDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quatatec.finance.login".equals(action)) {
            // A login triggers a reload only when isLoginOK is true, and a missing extra counts as
            // false. A logout always reloads.
            boolean isLoginOk = intent.getBooleanExtra("isLoginOK", false);
            if (isLoginOk) {
                owner.requestDetail(true);
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            owner.requestDetail(true);
        }
    }
}
