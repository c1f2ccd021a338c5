/*
 * Opens a deposit product link in WebActivity when it is tapped, but only while the link's num
 * count is positive. A count of zero or below shows the no-product toast instead.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.DepositProductSelectInfo;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.ToastUtils;

@NBSInstrumented
class DepositLinkClickListener implements View.OnClickListener {
  final DepositDetailActivity owner;

  final DepositProductSelectInfo.Link link;
  final int position;

  DepositLinkClickListener(DepositDetailActivity owner, DepositProductSelectInfo.Link link, int position) {
    this.owner = owner;
    this.link = link;
    this.position = position;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // An empty link does nothing, and the trace exit is called before returning so enter and exit
    // stay paired.
    if (TextUtils.isEmpty(link.link)) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    // When num is null nothing happens at all: no page opens and no toast is shown.
    if (link.num != null) {
      if (link.num > 0) {
        WebActivity.startMe(owner.mActivity, link.link);
        // The position is sent with the link so the statistic records which entry was tapped.
        ClickStatistics.recordClickIndex("90095", link.link, position);
      } else {
        ToastUtils.showToast(owner.getString(R.string.deposit_tip_buy_null), owner);
      }
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
