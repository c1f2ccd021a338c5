/*
 * Task whose postRun reloads InvestDetailActivity3's project detail with the loading indicator
 * shown.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class LoginRefreshTask extends ContextRunnable {
    final InvestDetailActivity3 owner;

    LoginRefreshTask(InvestDetailActivity3 owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void postRun() {
        owner.loadProjectDetail(true);
    }
}
