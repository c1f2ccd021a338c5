package com.quatatec.finance.ui.user.accountAmount;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife 8 binder of AccountAmountItemFragment (the twin of its ButterKnife 6
 * injector); AccountAmountItemFragment_ViewBinding does the binding.
 */
public final class AccountAmountItemFragment_ViewBinder implements ViewBinder<AccountAmountItemFragment> {
  @Override
  public Unbinder bind(Finder finder, AccountAmountItemFragment target, Object source) {
    // Builds a new binding on each call. Its Unbinder must be kept to clear the views later.
    return new AccountAmountItemFragment_ViewBinding<>(target, finder, source);
  }
}
