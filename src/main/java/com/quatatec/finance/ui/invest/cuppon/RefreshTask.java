package com.quatatec.finance.ui.invest.cuppon;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Posted after a delay to reload the detail with the loading view shown.
 */
class RefreshTask extends ContextRunnable {
    final CupponProjectDetailActivity activity;

    RefreshTask(CupponProjectDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void postRun() {
        // Passing true shows the loading view while the detail reloads.
        activity.loadDetail(true);
    }
}
