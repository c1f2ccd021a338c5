/*
 * ButterKnife ViewBinder for SubmitResultActivity: bind casts the target to SubmitResultActivity
 * and returns, through createUnbinder, a new SubmitResultActivityUnbinder built from it, the
 * finder and the source.
 */
package com.quatatec.finance.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitResultActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SubmitResultActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final SubmitResultActivity target,
      Object source) {
    return new SubmitResultActivityUnbinder<SubmitResultActivity>(target, finder, source);
  }
}
