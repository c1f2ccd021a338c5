package com.quatatec.finance.ui;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads the activity's URL after a network change.
 */
class ReloadWebTask extends ContextRunnable {
    final WebActivity.NetworkChangeCallback networkChangeCallback;

    ReloadWebTask(WebActivity.NetworkChangeCallback networkChangeCallback, Context context) {
        super(context);
        this.networkChangeCallback = networkChangeCallback;
    }

    @Override
    public void postRun() {
        // Does nothing if the web fragment is null. Content is cleared first so the old page is
        // not shown during the reload.
        if (networkChangeCallback.activity.mWebFragment != null) {
            networkChangeCallback.activity.mWebFragment.clearWebContent();
            networkChangeCallback.activity.mWebFragment.loadUrl(networkChangeCallback.activity.mLoadUrl, null);
        }
    }
}
