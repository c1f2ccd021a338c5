/*
 * Butter Knife view binder for AccountPageFragment: bind casts the untyped target to that fragment
 * and passes it to bindFragment, which returns an AccountPageFragmentUnbinder built from the
 * target, finder and source.
 */
package com.quatatec.finance.ui.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountPageFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (AccountPageFragment) target, source);
  }

  public <F extends AccountPageFragment> Unbinder bindFragment(final Finder finder, final F target,
      Object source) {
    return new AccountPageFragmentUnbinder<>(target,finder,source);
  }
}
