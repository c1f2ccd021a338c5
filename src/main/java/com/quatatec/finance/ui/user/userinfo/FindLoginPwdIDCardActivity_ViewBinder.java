/*
 * Implements ButterKnife's ViewBinder for FindLoginPwdIDCardActivity by returning a new
 * FindLoginPwdIDCardBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindLoginPwdIDCardActivity_ViewBinder implements ViewBinder<FindLoginPwdIDCardActivity> {
  @Override
  public Unbinder bind(Finder finder, FindLoginPwdIDCardActivity target, Object source) {
    return new FindLoginPwdIDCardBinding<>(target, finder, source);
  }
}
