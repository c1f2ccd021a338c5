/*
 * Replays a deferred showProjectInfo call. The fragment queues one of these when data arrives
 * before its views exist, and runs it once onCreateView has bound them.
 */
package com.quatatec.finance.ui.invest.detail3;

import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;

class DetailUpdateTask implements Runnable {
   final MonthlyProjectDetailFragment fragment;
   final MonthlyProjectDetailInfo info;

   DetailUpdateTask(MonthlyProjectDetailFragment fragment, MonthlyProjectDetailInfo info) {
      this.fragment = fragment;
      this.info = info;
   }

   @Override
   public void run() {
      this.fragment.showProjectInfo(this.info);
   }
}
