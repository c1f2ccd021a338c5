/*
 * Butter Knife binder for UserRansomDurationPlanFragment: bind casts the target and delegates to
 * bindFragment, which returns a DurationPlanViewUnbinder built from the target, finder and source.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserRansomDurationPlanFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (UserRansomDurationPlanFragment)target, source);
  }
  
  public Unbinder bindFragment(Finder finder, UserRansomDurationPlanFragment target, Object source
      ) {
    return new DurationPlanViewUnbinder<>(target, finder, source);
  }
}
