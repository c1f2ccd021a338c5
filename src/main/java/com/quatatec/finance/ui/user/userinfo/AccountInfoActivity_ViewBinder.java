/*
 * Butter Knife view binder for AccountInfoActivity whose bind and createUnbinder calls both create
 * an AccountInfoActivity_ViewBinding for the target and source, returned as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountInfoActivity_ViewBinder implements ViewBinder<AccountInfoActivity> {
  @Override public Unbinder bind(Finder finder, AccountInfoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, AccountInfoActivity target, Object source) {
    return new AccountInfoActivity_ViewBinding<>(target, finder, source);
  }
}
