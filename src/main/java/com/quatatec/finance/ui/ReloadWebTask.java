package com.quatatec.finance.ui;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads the activity's URL when the web environment changes (ReloadReceiver).
 */
class ReloadWebTask extends ContextRunnable {
    final WebActivity.ReloadReceiver networkChangeCallback;

    ReloadWebTask(WebActivity.ReloadReceiver networkChangeCallback, Context context) {
        super(context);
        this.networkChangeCallback = networkChangeCallback;
    }

    @Override
    public void postRun() {
        // Does nothing if the web fragment is null. Content is cleared first so the old page is
        // not shown during the reload.
        if (networkChangeCallback.activity.webFragment != null) {
            networkChangeCallback.activity.webFragment.clearWebContent();
            networkChangeCallback.activity.webFragment.loadUrl(networkChangeCallback.activity.loadUrl, null);
        }
    }
}
