/*
 * Listens for connectivity-change broadcasts. On each broadcast it first asks SplashHelper to
 * refresh for Wi-Fi, then tries to confirm that a MAC address can be read while Wi-Fi is on.
 * register builds a receiver, subscribes it to the connectivity action and returns it, since the
 * caller needs that instance to unregister it.
 */
package com.quatatec.finance.core.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.quatatec.finance.core.span.SplashHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;

public class NetConnectReciver extends BroadcastReceiver {
    private static final String TAG = "NetConnectReciver";
    /**
     * Static, so it is shared by every receiver instance in the process; once set to true it is
     * never reset here.
     */
    private static boolean macReady = false;

    public static NetConnectReciver register(Context context) {
        NetConnectReciver reciver = new NetConnectReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(reciver, filter);
        return reciver;
    }

    private void updateMacState(Context context) {
        // After one non-empty MAC read, later broadcasts skip the Wi-Fi check and the MAC lookup
        // entirely.
        if (!macReady) {
            if (NetworkUtils.isWifiEnabled(context)) {
                String mac = NetworkUtils.getMacAddress2(context);
                if (!TextUtils.isEmpty(mac)) {
                    macReady = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i(TAG, "onReceive");
        SplashHelper.refreshOnWifi(context);
        updateMacState(context);
    }

}
