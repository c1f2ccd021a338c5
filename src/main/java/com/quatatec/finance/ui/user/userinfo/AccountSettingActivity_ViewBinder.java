/*
 * Implements ButterKnife's ViewBinder for AccountSettingActivity by returning a new
 * AccountSettingBinding as the Unbinder.
 */
package com.quatatec.finance.ui.user.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSettingActivity_ViewBinder implements ViewBinder<AccountSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSettingActivity target, Object source) {
    return new AccountSettingBinding<>(target, finder, source);
  }
}
