/*
 * Implements ButterKnife's ViewBinder for ModifyUserNameActivity by returning a new
 * ModifyUserNameBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyUserNameActivity_ViewBinder implements ViewBinder<ModifyUserNameActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyUserNameActivity target, Object source) {
    return new ModifyUserNameBinding<>(target, finder, source);
  }
}
