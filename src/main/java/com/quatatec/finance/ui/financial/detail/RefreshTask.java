/*
 * A ContextRunnable whose postRun refreshes the detail activity's buy area by calling
 * updateBuyArea(true).
 */
package com.quatatec.finance.ui.financial.detail;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RefreshTask extends ContextRunnable {
    final FixInvestDetailActivity owner;

    RefreshTask(FixInvestDetailActivity activity, Context context) {
        super(context);
        owner = activity;
    }

    @Override
    public void postRun() {
        owner.updateBuyArea(true);
    }
}
