/*
 * Butter Knife binder for UserRansomFixedInvestFragment: bind casts the target and delegates to
 * bindFragment, which returns a FixedInvestViewUnbinder built from the target, finder and source.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserRansomFixedInvestFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (UserRansomFixedInvestFragment)target, source);
  }
  
  public Unbinder bindFragment(Finder finder, UserRansomFixedInvestFragment target, Object source
      ) {
    return new FixedInvestViewUnbinder<>(target, finder, source);
  }
}
