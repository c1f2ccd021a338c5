/*
 * ButterKnife binder for the withdraw activity: bind hands the target, finder and source to its
 * generated ViewBinding, which fills the @BindView fields.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserMonthlyProductWithdrawActivity_ViewBinder implements ViewBinder<UserMonthlyProductWithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, UserMonthlyProductWithdrawActivity target, Object source) {
    return new UserMonthlyProductWithdrawActivity_ViewBinding<>(target, finder, source);
  }
}
