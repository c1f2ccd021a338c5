package com.quatatec.finance.ui.user.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands binding of LoginTipActivity's click handlers to LoginTipActivity_ViewBinding.
 */
public final class LoginTipActivity_ViewBinder implements ViewBinder<LoginTipActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginTipActivity target, Object source) {
    // Each call makes a new binding; only the returned Unbinder can clear it.
    return new LoginTipActivity_ViewBinding<>(target, finder, source);
  }
}
