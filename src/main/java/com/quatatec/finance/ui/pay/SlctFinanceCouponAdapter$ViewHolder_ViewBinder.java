/*
 * Binds the views of a financial coupon row holder by building a FinanceCouponHolderUnbinder from
 * the holder, finder and source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SlctFinanceCouponAdapter$ViewHolder_ViewBinder implements ViewBinder<SlctFinanceCouponAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SlctFinanceCouponAdapter.ViewHolder target, Object source) {
    // ButterKnife.bind in SlctFinanceCouponAdapter.ViewHolder is what leads here, once for each
    // freshly inflated row.
    return new FinanceCouponHolderUnbinder<>(target, finder, source);
  }
}
