/*
 * Dispatches clicks for the order-cash list screen by view id. One instance is shared by the
 * select-all text and the two title-bar actions. Select-all flips the Boolean kept in the view's
 * tag. The right title item opens the cash record list. The item left of it opens the help page.
 */
package com.quatatec.finance.ui.ordercash;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.WebActivity;

@NBSInstrumented
class OrderCashClickListener
  implements View.OnClickListener
{
  final OrderCashFragment fragment;
  
  OrderCashClickListener(OrderCashFragment paramOrderCashFragment)
  {
    this.fragment = paramOrderCashFragment;
  }
  
  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    if (paramView.getId() == R.id.tv_select_all)
    {
      boolean checkAll;
      // The tag holds the last select-all state and starts as true in createBottomView, so the
      // first tap clears every item and the next tap checks them all again.
      if (!((Boolean)this.fragment.selectAllText.getTag()).booleanValue()) {
        checkAll = true;
      } else {
        checkAll = false;
      }
      this.fragment.selectAll(checkAll);
      // Stores the new state so the next tap inverts it.
      this.fragment.selectAllText.setTag(Boolean.valueOf(checkAll));
    }
    if (paramView.getId() == R.id.titlebar_tv_right)
    {
      ClickStatistics.recordClick("91016");
      CashRecordActivity.launch(this.fragment.mActivity);
    }
    // helpLink comes from the last list response, so the help page opens only after the server has
    // supplied a non-empty link.
    if ((paramView.getId() == R.id.titlebar_tv_right_left) && (!TextUtils.isEmpty(this.fragment.helpLink)))
    {
      ClickStatistics.recordClick("91015");
      WebActivity.startMe(this.fragment.mActivity, this.fragment.helpLink);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
