package com.quatatec.finance.ui.other;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Shows the version row again after a version update broadcast.
 */
class RefreshVersionRunnable extends ContextRunnable {
    final MorePageFragment.UpdateVersionReceiver owner;

    RefreshVersionRunnable(MorePageFragment.UpdateVersionReceiver owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        // Redraws the version row on the page that owns the receiver.
        owner.outer.showVersionInfo();
    }
}
