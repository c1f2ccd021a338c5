package com.quatatec.finance.ui.invest.adapter;

import com.quatatec.finance.ui.invest.ClassifyNormProductItemViewHolder;

/**
 * Ticks the countdown tip of every holder the adapter has built, and re-arms itself while any of
 * them is still counting down.
 */
class NormCountDownRunnable implements Runnable {
    final ClassifyNormProductAdapter adapter;

    NormCountDownRunnable(ClassifyNormProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        boolean needPostNextSec = false;
        for (ClassifyNormProductItemViewHolder holder : adapter.holders) {
            // Every holder is updated; one that returns true does not end the loop.
            if (holder.updateCountdownTip()) {
                needPostNextSec = true;
            }
        }
        // With no holders, or none still counting, this passes false and the adapter can stop
        // re-posting.
        adapter.scheduleCountDown(needPostNextSec);
    }
}
