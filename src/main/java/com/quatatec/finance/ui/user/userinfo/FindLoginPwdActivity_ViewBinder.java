/*
 * Implements ButterKnife's ViewBinder for FindLoginPwdActivity by returning a new
 * FindLoginPwdBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindLoginPwdActivity_ViewBinder implements ViewBinder<FindLoginPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, FindLoginPwdActivity target, Object source) {
    return new FindLoginPwdBinding<>(target, finder, source);
  }
}
