package com.quatatec.finance.ui.invest.adapter;

import com.quatatec.finance.ui.invest.ClassifyProductItemViewHolder;

/**
 * Ticks the countdown tip of every holder the adapter has built, and re-arms itself while any of
 * them is still counting down.
 */
class CountDownRunnable implements Runnable {
    final ClassifyProductAdapter adapter;

    CountDownRunnable(ClassifyProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        boolean needPostNextSec = false;
        for (ClassifyProductItemViewHolder holder : adapter.holders) {
            // Every holder is updated; one that returns true does not end the loop.
            if (holder.updateCountDown()) {
                needPostNextSec = true;
            }
        }
        // With no holders, or none still counting, this passes false and the adapter can stop
        // re-posting.
        adapter.scheduleCountDown(needPostNextSec);
    }
}
