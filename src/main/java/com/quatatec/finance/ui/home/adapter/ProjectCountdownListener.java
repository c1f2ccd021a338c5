package com.quatatec.finance.ui.home.adapter;

import com.quatatec.finance.core.common.CountdownTimer;

/**
 * When a row's countdown ends, the rows are redrawn, so that row shows the product on sale.
 */
class ProjectCountdownListener implements CountdownTimer.CountdownListener {
    final ProjectAdapter adapter;

    ProjectCountdownListener(ProjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTick(int taskId, long daysLeft, long hoursLeft, long minutesLeft, long secondsLeft) {
    }

    @Override
    public void onFinish(int taskId) {
        // Redraws every row, not just the row of taskId; ticks redraw nothing.
        adapter.notifyDataSetChanged();
    }
}
