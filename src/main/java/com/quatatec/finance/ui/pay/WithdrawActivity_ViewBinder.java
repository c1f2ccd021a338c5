/*
 * Gives ButterKnife its binder for WithdrawActivity: bind passes straight to bindActivity, which
 * returns a new WithdrawActivityUnbinder built from the target, finder and source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawActivity_ViewBinder implements ViewBinder<WithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, WithdrawActivity target, Object source) {
    // The unbinder takes the target first, then the finder and the source.
    return new WithdrawActivityUnbinder<>(target, finder, source);
  }
}
