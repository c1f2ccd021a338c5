/*
 * Refreshes the detail activity's buy area on login and logout broadcasts.
 */
package com.quatatec.finance.ui.financial.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录或退出登录后刷新购买区域
 */
class LoginStateReceiver extends BroadcastReceiver {
    final FixInvestDetailActivity owner;

    LoginStateReceiver(FixInvestDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // For a login broadcast, the area refreshes only when isLoginOK is true, and a missing
        // extra counts as false. Logout always refreshes, and any other action is ignored.
        if ("com.quatatec.finance.login".equals(action)) {
            boolean loginOK = intent.getBooleanExtra("isLoginOK", false);
            if (loginOK) {
                owner.updateBuyArea(true);
            }
        } else if ("com.quatatec.finance.logout".equals(action)) {
            owner.updateBuyArea(true);
        }
    }
}
