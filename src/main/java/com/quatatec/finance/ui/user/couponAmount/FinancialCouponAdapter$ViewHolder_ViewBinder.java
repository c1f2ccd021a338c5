/*
 * ButterKnife binder for FinancialCouponAdapter.ViewHolder: bind casts the untyped target to that
 * holder, and bindViewHolder returns a FinancialCouponViewHolderBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.couponAmount;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FinancialCouponAdapter$ViewHolder_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    return bindViewHolder(finder, (FinancialCouponAdapter.ViewHolder)target, source);
  }

  public Unbinder bindViewHolder(Finder finder, FinancialCouponAdapter.ViewHolder holder, Object source)
  {
    return new FinancialCouponViewHolderBinding<>(holder, finder, source);
  }
}
