/*
 * Handles the confirm button: it rebuilds the selected-item list in the fragment's page bean and
 * opens the explanation screen with that bean, or shows a toast when nothing is selected.
 */
package com.quatatec.finance.ui.ordercash;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.utils.ToastUtils;

class ConfirmClickListener
  extends ThrottledClickListener
{
  final OrderCashFragment fragment;
  
  ConfirmClickListener(OrderCashFragment paramOrderCashFragment)
  {
    this.fragment = paramOrderCashFragment;
  }
  
  @Override
  public void handleClick(View paramView)
  {
    ClickStatistics.recordClick("91017");
    // Must run before the check below, because it replaces pageBean.list with the currently
    // checked items.
    this.fragment.collectCheckedItems();
    // An empty list means no item is checked.
    if ((this.fragment.pageBean.list == null) || (this.fragment.pageBean.list.size() <= 0))
    {
      ToastUtils.showToast(this.fragment.mActivity, R.string.order_cash_no_selected);
      return;
    }
    OrderCashExplainActivity.launch(this.fragment.mActivity, this.fragment.pageBean);
  }
}
