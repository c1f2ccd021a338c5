/*
 * Opens the detail bean's introduction link in WebActivity and records a click statistic when
 * tapped. If there is no link, the tap does nothing.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class IntroLinkClickListener implements View.OnClickListener {
  final DepositDetailActivity owner;

  IntroLinkClickListener(DepositDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // detailBean must already be set when this runs, because it is used without a check. The trace
    // exit comes before the early return so enter and exit stay paired.
    if (TextUtils.isEmpty(owner.detailBean.introductionLink)) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    WebActivity.startMe(owner.mActivity, owner.detailBean.introductionLink);
    ClickStatistics.recordClick("90094");
    NBSEventTraceEngine.onClickEventExit();
  }
}
