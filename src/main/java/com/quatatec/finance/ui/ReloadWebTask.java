/*
 * Clears the web fragment's content and then loads the activity's stored URL again, with null as
 * the second argument. Nothing happens when the activity has no web fragment.
 */
package com.quatatec.finance.ui;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Reloads the activity's URL when the web environment changes (ReloadReceiver).
 */
class ReloadWebTask extends ContextRunnable {
    final WebActivity.ReloadReceiver reloadReceiver;

    ReloadWebTask(WebActivity.ReloadReceiver reloadReceiver, Context context) {
        super(context);
        this.reloadReceiver = reloadReceiver;
    }

    @Override
    public void postRun() {
        if (reloadReceiver.activity.webFragment != null) {
            reloadReceiver.activity.webFragment.clearWebContent();
            reloadReceiver.activity.webFragment.loadUrl(reloadReceiver.activity.loadUrl, null);
        }
    }
}
