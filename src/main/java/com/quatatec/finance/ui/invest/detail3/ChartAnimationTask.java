/*
 * Starts the fragment's bar chart animation; the fragment posts this task 300 ms after binding
 * chart data.
 */
package com.quatatec.finance.ui.invest.detail3;

class ChartAnimationTask implements Runnable {
   final MonthlyProjectDetailFragment fragment;

   ChartAnimationTask(MonthlyProjectDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.barChart.startCustomAnimation();
   }
}
