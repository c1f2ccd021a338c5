/*
 * Gives ButterKnife its binder for WithdrawCommitActivity: bind passes straight to bindActivity,
 * which returns a new WithdrawCommitActivityUnbinder built from the target, finder and source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawCommitActivity_ViewBinder implements ViewBinder<WithdrawCommitActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawCommitActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, WithdrawCommitActivity target, Object source) {
    // The unbinder takes the target first, then the finder and the source.
    return new WithdrawCommitActivityUnbinder<>(target, finder, source);
  }
}
