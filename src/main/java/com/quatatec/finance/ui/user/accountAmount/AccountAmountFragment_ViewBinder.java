/*
 * Butter Knife view binder for AccountAmountFragment: bind casts the untyped target to that
 * fragment and passes it to bindFragment, which returns an AccountAmountFragmentUnbinder built
 * from the target, finder and source.
 */
package com.quatatec.finance.ui.user.accountAmount;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountAmountFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (AccountAmountFragment) target, source);
  }

  public <F extends AccountAmountFragment> Unbinder bindFragment(final Finder finder, final F target,
      Object source) {
    return new AccountAmountFragmentUnbinder<>(target,finder,source);
  }
}
