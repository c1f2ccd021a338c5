/*
 * Deferred task whose postRun starts the sign-on panel's animations through
 * SignOnPanel.showAnimations; the Context is handed to ContextRunnable.
 */
package com.quatatec.finance.ui.planner;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class PlannerPostRunTask extends ContextRunnable {
    final SignOnPanel host;

    PlannerPostRunTask(SignOnPanel host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void postRun() {
        host.showAnimations();
    }
}
