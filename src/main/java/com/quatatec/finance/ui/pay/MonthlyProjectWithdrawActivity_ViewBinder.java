package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder that creates the view binding for the monthly withdraw page.
 */
public final class MonthlyProjectWithdrawActivity_ViewBinder implements ViewBinder<MonthlyProjectWithdrawActivity> {
  /**
   * The caller keeps the returned Unbinder and calls unbind once; a second call throws.
   */
  @Override public Unbinder bind(Finder finder, MonthlyProjectWithdrawActivity target, Object source) {
    return new MonthlyProjectWithdrawActivity_ViewBinding<>(target, finder, source);
  }
}
