package com.quatatec.finance.ui.home.adapter;

/**
 * Redraws the product rows, so their countdowns show the time left.
 */
class RefreshRunnable implements Runnable {
    final HomeProductAdapter adapter;

    RefreshRunnable(HomeProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Redraws all rows; must run on the main thread.
        adapter.notifyDataSetChanged();
    }
}
