/*
 * Implements ButterKnife's ViewBinder for ModifyTradePassActivity by returning a new
 * ModifyTradePassBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyTradePassActivity_ViewBinder implements ViewBinder<ModifyTradePassActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyTradePassActivity target, Object source) {
    return new ModifyTradePassBinding<>(target, finder, source);
  }
}
