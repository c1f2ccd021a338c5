/*
 * Butter Knife view binder for RepaymentCalendarFragment: bind passes to createUnbinder, and the
 * new RepaymentCalendarFragment_ViewBinding it builds from target, finder and source is the
 * returned Unbinder.
 */
package com.quatatec.finance.ui.user.repayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentCalendarFragment_ViewBinder implements ViewBinder<RepaymentCalendarFragment> {
  @Override
  public Unbinder bind(Finder finder, RepaymentCalendarFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RepaymentCalendarFragment target, Object source) {
    return new RepaymentCalendarFragment_ViewBinding<>(target, finder, source);
  }
}
