/*
 * Context-bound task whose postRun step reloads the product detail with loadDetail(true). When
 * postRun is invoked is decided by ContextRunnable.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RefreshTask extends ContextRunnable {
    final GeneralProjectDetailActivity activity;

    RefreshTask(GeneralProjectDetailActivity a, Context ctx) {
        super(ctx);
        this.activity = a;
    }

    @Override
    public void postRun() {
        activity.loadDetail(true);
    }
}
