/*
 * Delayed step of a retry click: reloads whatever mWebView holds when the task runs, not when it
 * was posted, and does nothing if mWebView is null.
 */
package com.quatatec.finance.ui;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class ReloadTask extends ContextRunnable {

    final ReloadClickListener clickListener;

    ReloadTask(ReloadClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void postRun() {
        if (clickListener.fragment.mWebView != null) {
            clickListener.fragment.mWebView.reload();
        }
    }

}
