/*
 * Reacts to connectivity broadcasts by showing or hiding the owner's network error bar. It shows
 * the bar only for a logged-in user who has lost the network.
 */
package com.quatatec.finance.ui.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;

class NetworkStateReceiver extends BroadcastReceiver {
    final NetworkErrorViewController owner;

    NetworkStateReceiver(NetworkErrorViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Connectivity is read from NetworkUtils on each broadcast, not from the intent's extras.
        boolean networkEnable = NetworkUtils.isNetworkConnected(context);
        Logger.i("NetworkErrorViewController", "onReceive networkEnable:" + networkEnable);
        // 如果未登录，任何情况下都不显示网络错误tip
        if (!AccountManager.getInstance().isLogin()) {
            // setErrorViewHide ignores this call when the bar is already hidden.
            owner.setErrorViewHide(true);
        } else {
            if (!owner.hidden) { // 有网络错误显示中
                if (networkEnable) {
                    owner.setErrorViewHide(true);
                }
            } else { // 无网络错误显示中
                if (!networkEnable) {
                    // showErrorTip sets the network_disable_tip text and then opens the bar.
                    owner.showErrorTip(context.getString(R.string.network_disable_tip));
                }
            }
        }
    }

}
