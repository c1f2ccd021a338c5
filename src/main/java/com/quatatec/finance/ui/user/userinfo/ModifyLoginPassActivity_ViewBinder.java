/*
 * Implements ButterKnife's ViewBinder for ModifyLoginPassActivity by returning a new
 * ModifyLoginPassBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyLoginPassActivity_ViewBinder implements ViewBinder<ModifyLoginPassActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyLoginPassActivity target, Object source) {
    return new ModifyLoginPassBinding<>(target, finder, source);
  }
}
