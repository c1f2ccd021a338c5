/*
 * Task bound to a context that reloads the host's project detail with a full request when its
 * postRun step runs.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class RefreshTask extends ContextRunnable {
    final GeneralProjectDetailActivityV3 host;

    RefreshTask(GeneralProjectDetailActivityV3 host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void postRun() {
        // Uses the same true flag as the first load and as a login change.
        host.requestDetail(true);
    }
}
