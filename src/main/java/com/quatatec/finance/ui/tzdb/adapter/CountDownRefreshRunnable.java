package com.quatatec.finance.ui.tzdb.adapter;

/**
 * Runs on the adapter's thread at each countdown tick and refreshes the countdown text of every
 * holder the adapter made.
 */
class CountDownRefreshRunnable implements Runnable {
    final UserInvestTreasureAdapter adapter;

    CountDownRefreshRunnable(UserInvestTreasureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Visits every holder the adapter made, whether or not its row is currently shown.
        for (UserInvestTreasureAdapter.ViewHolder holder : adapter.holders) {
            holder.updateCountDown();
        }
    }
}
