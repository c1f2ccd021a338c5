/*
 * Opens an activity tag's link in WebActivity when it is tapped, and records a click statistic
 * whose event code depends on the tag's position in the list.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.model.DepositProductDetailBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class ActivityTagClickListener implements View.OnClickListener {
  final DepositDetailActivity owner;
  final DepositProductDetailBean.ActivityTag tag;
  final int position;

  ActivityTagClickListener(DepositDetailActivity owner, DepositProductDetailBean.ActivityTag tag, int position) {
    this.owner = owner;
    this.tag = tag;
    this.position = position;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // A tag with no link does nothing, but the trace exit still runs before returning so enter and
    // exit stay paired.
    if (TextUtils.isEmpty(tag.linkUrl)) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    WebActivity.startMe(owner.mActivity, tag.linkUrl);
    // Only positions 0 and 1 have event codes, so a tag at position 2 or later still opens its
    // page but records no statistic.
    if (position == 0) {
      ClickStatistics.recordClickContent("90092", tag.linkUrl);
    } else if (position == 1) {
      ClickStatistics.recordClickContent("90093", tag.linkUrl);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
