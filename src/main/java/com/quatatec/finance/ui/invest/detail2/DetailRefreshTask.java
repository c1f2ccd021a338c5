/*
 * Task posted by InvestDetailActivity after a successful buy result. Its postRun reloads the
 * detail with the loading indicator shown.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class DetailRefreshTask extends ContextRunnable {
    final InvestDetailActivity owner;

    DetailRefreshTask(InvestDetailActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.requestDetail(true);
    }
}
