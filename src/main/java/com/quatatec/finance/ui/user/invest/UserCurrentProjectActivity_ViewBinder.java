/*
 * Butter Knife view binder for UserCurrentProjectActivity: bind delegates to bindActivity, which
 * returns an unbinder built from the target, finder and source.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCurrentProjectActivity_ViewBinder implements ViewBinder<UserCurrentProjectActivity> {
  @Override
  public Unbinder bind(Finder finder, UserCurrentProjectActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, UserCurrentProjectActivity target, Object source) {
    return new UserCurrentProjectActivityUnbinder<>(target, finder, source);
  }

}
