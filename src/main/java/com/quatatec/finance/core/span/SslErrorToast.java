/*
 * Posted to the main looper after an SSL error; it shows the network SSL error dialog through
 * UpdateActivity only while the app is in the foreground, and otherwise shows nothing.
 */
package com.quatatec.finance.core.span;

import com.quatatec.finance.R;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ActivityLifecycleTracker;
import com.quatatec.finance.ui.other.UpdateActivity;

class SslErrorToast implements Runnable {
    final SessionResponseFilter owner;

    SslErrorToast(SessionResponseFilter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ActivityLifecycleTracker.isInForeground()) {
            UpdateActivity.showDialog(BaseApplicationProxy.getApplicationContext(), BaseApplicationProxy.getApplicationContext().getString(R.string.network_ssl_error), "我知道了", null);
        }

    }
}
