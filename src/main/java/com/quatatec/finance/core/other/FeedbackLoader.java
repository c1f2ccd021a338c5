package com.quatatec.finance.core.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.quatatec.finance.utils.NetworkUtils;

/**
 * Watches connectivity changes while registered and tells its listener when the network is back,
 * so saved feedbacks can be sent again.
 */
public class FeedbackLoader extends BroadcastReceiver {

    public interface LoaderListener {
        void onNetworkAvailable();
    }

    private final LoaderListener listener;
    private boolean registered;

    private FeedbackLoader(LoaderListener listener) {
        this.listener = listener;
    }

    public static FeedbackLoader create(LoaderListener listener) {
        return new FeedbackLoader(listener);
    }

    public boolean isRegistered() {
        return registered;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && NetworkUtils.isNetworkAvailable(context)) {
            listener.onNetworkAvailable();
        }
    }
}
