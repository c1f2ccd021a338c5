/*
 * Context-bound task whose postRun reloads the project detail with loadDetail(true). The context
 * is passed to ContextRunnable.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RefreshTask extends ContextRunnable {
    final NormProjectDetailActivity owner;

    RefreshTask(NormProjectDetailActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.loadDetail(true);
    }
}
