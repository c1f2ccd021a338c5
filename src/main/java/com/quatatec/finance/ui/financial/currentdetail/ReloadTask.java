/*
 * Reload posted after a successful login; it calls loadDetail with the loading state shown.
 */
package com.quatatec.finance.ui.financial.currentdetail;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class ReloadTask extends ContextRunnable {
    final CurrentDetailActivity activity;

    ReloadTask(final CurrentDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void postRun() {
        activity.loadDetail(true);
    }
}
