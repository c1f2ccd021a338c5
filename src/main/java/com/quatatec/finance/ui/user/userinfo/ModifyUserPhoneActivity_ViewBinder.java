/*
 * Implements ButterKnife's ViewBinder for ModifyUserPhoneActivity by returning a new
 * ModifyUserPhoneBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyUserPhoneActivity_ViewBinder implements ViewBinder<ModifyUserPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyUserPhoneActivity target, Object source) {
    return new ModifyUserPhoneBinding<>(target, finder, source);
  }
}
