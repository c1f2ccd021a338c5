/*
 * ButterKnife view binder for UserInvestTreasureAdapter.ViewHolder. bind delegates to
 * createUnbinder, which returns a ViewHolderBinding built from the target, finder and source.
 */
package com.quatatec.finance.ui.tzdb.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInvestTreasureAdapter$ViewHolder_ViewBinder implements ViewBinder<UserInvestTreasureAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, final UserInvestTreasureAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final UserInvestTreasureAdapter.ViewHolder target, Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }
}
