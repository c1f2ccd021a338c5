/*
 * ButterKnife ViewBinder for MainFragment: bind casts the target to MainFragment and returns,
 * through createUnbinder, a new MainFragmentUnbinder built from that target, the finder and the
 * source.
 */
package com.quatatec.finance.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MainFragment) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final MainFragment target, Object source) {
    return new MainFragmentUnbinder<MainFragment>(target, finder, source);
  }
}
