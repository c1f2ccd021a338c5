/*
 * ContextRunnable whose postRun starts the bar's progress with the stored context and a false
 * flag. pendingProgress is read when postRun runs, not when the task is built.
 */
package com.quatatec.finance.ui.invest.current;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

class ProgressPostRunTask extends ContextRunnable {
    final NumberProgressBar bar;
    final Context context;

    ProgressPostRunTask(NumberProgressBar bar, Context superContext, Context context) {
        super(superContext);
        this.bar = bar;
        this.context = context;
    }

    @Override
    public void postRun() {
        bar.startProgress(context, false, bar.pendingProgress);
    }
}
