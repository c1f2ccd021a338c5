/*
 * ButterKnife binder for AuthPayValidateActivity. bind forwards to bindActivity, which returns a
 * new AuthPayValidateActivityUnbinder built from the target, finder and source; the caller keeps
 * it to release the bindings.
 */
package com.quatatec.finance.ui.pay.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthPayValidateActivity_ViewBinder implements ViewBinder<AuthPayValidateActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthPayValidateActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, AuthPayValidateActivity target, Object source) {
    return new AuthPayValidateActivityUnbinder<>(target, finder, source);
  }
}
