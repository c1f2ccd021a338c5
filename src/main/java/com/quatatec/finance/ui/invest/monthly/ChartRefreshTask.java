package com.quatatec.finance.ui.invest.monthly;

/**
 * Starts the bar chart animation once the delayed post fires.
 */
class ChartRefreshTask implements Runnable {
    final MonthlyProductHomeInfoFragment fragment;

    ChartRefreshTask(MonthlyProductHomeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mChartView.startCustomAnimation();
    }
}
