/*
 * ButterKnife view binder for CurrentProjectWithdrawActivity: bind returns a new
 * CurrentProjectWithdrawActivity_ViewBinding that resolves the target's views from the given
 * source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurrentProjectWithdrawActivity_ViewBinder implements ViewBinder<CurrentProjectWithdrawActivity> {
  @Override public Unbinder bind(Finder finder, CurrentProjectWithdrawActivity target, Object source) {
    return new CurrentProjectWithdrawActivity_ViewBinding<>(target, finder, source);
  }
}
