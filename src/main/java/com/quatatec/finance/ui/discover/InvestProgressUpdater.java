package com.quatatec.finance.ui.discover;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Draws the next frame of the invest progress fade.
 */
class InvestProgressUpdater extends ContextRunnable {
    final DiscoverPageFragment fragment;
    final int percent;

    InvestProgressUpdater(DiscoverPageFragment fragment, Context context, int percent) {
        super(context);
        this.fragment = fragment;
        this.percent = percent;
    }

    @Override
    public void postRun() {
        // percent is fixed when the task is made, so a new value needs a new task.
        fragment.animateInvestProgress(false, percent);
    }
}
