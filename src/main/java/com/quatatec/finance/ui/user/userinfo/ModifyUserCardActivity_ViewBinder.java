/*
 * Implements ButterKnife's ViewBinder for ModifyUserCardActivity by returning a new
 * ModifyUserCardBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyUserCardActivity_ViewBinder implements ViewBinder<ModifyUserCardActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyUserCardActivity target, Object source) {
    return new ModifyUserCardBinding<>(target, finder, source);
  }
}
