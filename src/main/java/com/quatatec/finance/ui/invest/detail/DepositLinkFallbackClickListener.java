/*
 * Opens a deposit product link in WebActivity when it is tapped. A null num count is treated as
 * available, so the link opens and the click is recorded. A positive count also opens the link,
 * and zero or below shows the no-product toast.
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
class DepositLinkFallbackClickListener implements View.OnClickListener {
  final DepositDetailActivity owner;

  final DepositProductSelectInfo.Link link;
  final int position;

  DepositLinkFallbackClickListener(DepositDetailActivity owner, DepositProductSelectInfo.Link link, int position) {
    this.owner = owner;
    this.link = link;
    this.position = position;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Empty links are ignored, and the trace exit is called first so enter and exit stay paired.
    if (TextUtils.isEmpty(link.link)) {
      NBSEventTraceEngine.onClickEventExit();
      return;
    }
    if (link.num != null) {
      if (link.num > 0) {
        WebActivity.startMe(owner.mActivity, link.link);
        ClickStatistics.recordClickIndex("90095", link.link, position);
      } else {
        ToastUtils.showToast(owner.getString(R.string.deposit_tip_buy_null), owner);
      }
    } else {
      // This branch runs when num is null, and the link opens just as it does for a positive
      // count.
      WebActivity.startMe(owner.mActivity, link.link);
      ClickStatistics.recordClickIndex("90095", link.link, position);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
