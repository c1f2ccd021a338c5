package com.quatatec.finance.ui.discover;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Starts the tip's animations once the activity is still showing.
 */
class StartAnimationTask extends ContextRunnable {
    final SignOnTipActivity host;

    StartAnimationTask(SignOnTipActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void postRun() {
        // All of the animation setup stays in the activity; this task only defers the call to
        // postRun.
        host.startAnimations();
    }
}
