/*
 * A delayed job posted by ProjectInvestActivity for request 110. postRun reloads the project
 * detail with the loading view.
 */
package com.quatatec.finance.ui.invest.coupon;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RefreshTask extends ContextRunnable {
    final ProjectInvestActivity activity;

    RefreshTask(ProjectInvestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void postRun() {
        activity.loadProjectDetail(true);
    }
}
