/*
 * Builds a PwdSecurityActivity_ViewBinding for the target and source and returns it as the
 * Unbinder that releases those bindings.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PwdSecurityActivity_ViewBinder implements ViewBinder<PwdSecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, PwdSecurityActivity target, Object source) {
    return new PwdSecurityActivity_ViewBinding<>(target, finder, source);
  }
}
