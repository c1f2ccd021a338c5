/*
 * ButterKnife entry point for AuthPayActivity: bind passes the target, finder and source to
 * AuthPayActivity_ViewBinding and returns it as the Unbinder.
 */
package com.quatatec.finance.ui.pay.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthPayActivity_ViewBinder implements ViewBinder<AuthPayActivity> {
  @Override public Unbinder bind(Finder finder, AuthPayActivity target, Object source) {
    return new AuthPayActivity_ViewBinding<>(target, finder, source);
  }
}
