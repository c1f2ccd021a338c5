/*
 * Binds the views of a rate coupon row holder by building a RateCouponHolderUnbinder from the
 * holder, finder and source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SlctRateCouponAdapter$ViewHolder_ViewBinder implements ViewBinder<SlctRateCouponAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SlctRateCouponAdapter.ViewHolder target, Object source) {
    // Reached through ButterKnife.bind in SlctRateCouponAdapter.ViewHolder, once per inflated row.
    return new RateCouponHolderUnbinder<>(target, finder, source);
  }
}
