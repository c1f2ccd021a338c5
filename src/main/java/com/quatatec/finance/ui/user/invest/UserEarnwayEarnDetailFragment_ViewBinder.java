/*
 * Returns an Unbinder for UserEarnwayEarnDetailFragment: bind casts the target and bindFragment
 * builds an EarnDetailUnbinder from that target, the finder and the source.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserEarnwayEarnDetailFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (UserEarnwayEarnDetailFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, UserEarnwayEarnDetailFragment target, Object source) {
    return new EarnDetailUnbinder<>(target, finder, source);
  }
}
