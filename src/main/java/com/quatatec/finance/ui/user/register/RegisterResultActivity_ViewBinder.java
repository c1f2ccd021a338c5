/*
 * Butter Knife view binder for RegisterResultActivity: bind passes straight to createUnbinder,
 * which returns a new RegisterResultActivity_ViewBinding as the Unbinder, with target moved ahead
 * of finder.
 */
package com.quatatec.finance.ui.user.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterResultActivity_ViewBinder implements ViewBinder<RegisterResultActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterResultActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RegisterResultActivity target, Object source) {
    // The binding is built from the same target, finder and source, with target passed first.
    return new RegisterResultActivity_ViewBinding<>(target, finder, source);
  }
}
