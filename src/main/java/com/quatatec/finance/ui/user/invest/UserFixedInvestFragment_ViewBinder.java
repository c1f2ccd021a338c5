/*
 * Creates the ButterKnife binding for UserFixedInvestFragment, returning a
 * UserFixedInvestFragment_ViewBinding built from target, finder and source as the Unbinder.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFixedInvestFragment_ViewBinder implements ViewBinder<UserFixedInvestFragment> {
  @Override
  public Unbinder bind(Finder finder, UserFixedInvestFragment target, Object source) {
    return new UserFixedInvestFragment_ViewBinding<>(target, finder, source);
  }
}
