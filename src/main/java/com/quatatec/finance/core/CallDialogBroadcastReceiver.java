/*
 * Receiver that, on any broadcast, calls ServiceCallHelper.callService with the receiving context,
 * a main-looper Handler and two empty strings.
 */
package com.quatatec.finance.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quatatec.finance.utils.ServiceCallHelper;

public class CallDialogBroadcastReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("url");
        // The Handler is bound to the main looper, so anything posted to it runs on the UI thread
        // whatever thread the receiver runs on.
        ServiceCallHelper.callService(context, new Handler(Looper.getMainLooper()), "", "");
    }
}
