/*
 * Binds a CurrentInvestEarningsAdapter.ViewHolder by returning a new EarningsUnbinder built from
 * the target holder, the finder and the source object.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurrentInvestEarningsAdapter$ViewHolder_ViewBinder
    implements ViewBinder<CurrentInvestEarningsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CurrentInvestEarningsAdapter.ViewHolder target,
      Object source) {
    return new EarningsUnbinder<>(target, finder, source);
  }
}
