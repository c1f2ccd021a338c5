/*
 * Receives the remote config broadcast registered in GoldShopHomeFragment.onInit. It logs the
 * broadcast and posts a DelayedRefreshTask to the fragment's handler, so refreshData runs one
 * second later.
 */
package com.quatatec.finance.ui.goldshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.utils.Logger;

class RemoteConfigReceiver extends BroadcastReceiver {
    final GoldShopHomeFragment fragment;

    RemoteConfigReceiver(GoldShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(this.fragment.logTag, "mRemoteConfigOkReceiver onReceive");
        this.fragment.handler.postDelayed(new DelayedRefreshTask(this), 1000L);
    }
}
