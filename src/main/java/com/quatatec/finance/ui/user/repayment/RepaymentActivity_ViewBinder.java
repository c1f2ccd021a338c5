/*
 * Butter Knife view binder for RepaymentActivity: bind delegates to createUnbinder, which wraps
 * target, finder and source in a new RepaymentActivity_ViewBinding and returns it.
 */
package com.quatatec.finance.ui.user.repayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentActivity_ViewBinder implements ViewBinder<RepaymentActivity> {
  @Override
  public Unbinder bind(Finder finder, RepaymentActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RepaymentActivity target, Object source) {
    return new RepaymentActivity_ViewBinding<>(target, finder, source);
  }
}
