/*
 * Builds a SetNewLoginPwdActivity_ViewBinding from the target, finder and source and returns it as
 * the Unbinder that releases them.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetNewLoginPwdActivity_ViewBinder implements ViewBinder<SetNewLoginPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, SetNewLoginPwdActivity target, Object source) {
    return new SetNewLoginPwdActivity_ViewBinding<>(target, finder, source);
  }
}
