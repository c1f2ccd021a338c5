/*
 * Reloads NetLoanFragment from offset 1 when a local login or logout broadcast arrives, unless the
 * fragment already has a request in flight.
 */
package com.quatatec.finance.ui.financial.netloan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {
    final NetLoanFragment fragment;

    LoginReceiver(NetLoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Skipping while isRequesting means no second query is started on top of the pending one.
        if (fragment.isRequesting) {
            return;
        }
        if ("com.quatatec.finance.login".equals(action)) {
            fragment.loadData(1);
        } else if ("com.quatatec.finance.logout".equals(action)) {
            fragment.loadData(1);
        }
    }
}
