/*
 * Reloads the current product on every login or logout broadcast through requestProduct, without
 * reading the intent.
 */
package com.quatatec.finance.ui.financial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CurrentReceiver extends BroadcastReceiver {

    final CurrentFragment fragment;

    CurrentReceiver(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestProduct();
    }
}
