package com.quatatec.finance.ui.user.accountAmount;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife 8 binder of AccountAmountAct (the twin of its ButterKnife 6 injector);
 * AccountAmountAct_ViewBinding does the binding.
 */
public final class AccountAmountAct_ViewBinder implements ViewBinder<AccountAmountAct> {
  @Override
  public Unbinder bind(Finder finder, AccountAmountAct target, Object source) {
    // Each call builds a new binding. The returned Unbinder is the only way to release these
    // views.
    return new AccountAmountAct_ViewBinding<>(target, finder, source);
  }
}
