/*
 * Opens the given URL in WebActivity and records it as a click statistic when tapped. A null or
 * empty URL makes the tap do nothing.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class LinkClickListener implements View.OnClickListener {
  final InvestDetailActivity owner;
  final String url;

  LinkClickListener(InvestDetailActivity owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // The early return also calls the trace exit, so every path leaves enter and exit paired.
    if (TextUtils.isEmpty(url)) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    ClickStatistics.recordClickContent("90014", url);
    WebActivity.startMe(owner.mActivity, url);
    NBSEventTraceEngine.onClickEventExit();
  }
}
