/*
 * Receives check changes from the adapter, then refreshes the select-all icon and recomputes the
 * totals from the fragment's shared item list.
 */
package com.quatatec.finance.ui.ordercash;

import com.quatatec.finance.ui.ordercash.adapter.OrderCashAdapter2;

class SelectionListener
  implements OrderCashAdapter2.OrderCashChangeListener
{
  final OrderCashFragment fragment;
  
  SelectionListener(OrderCashFragment paramOrderCashFragment)
  {
    this.fragment = paramOrderCashFragment;
  }
  
  @Override
  public void onChanged()
  {
    this.fragment.updateSelectAllIcon();
    this.fragment.calculateTotals(this.fragment.items);
  }
}
