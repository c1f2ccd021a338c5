/*
 * ButterKnife binder for BankListAdapter.ViewHolder. bind forwards to bindHolder, which returns a
 * new ViewHolderUnbinder built from the holder, finder and source; the caller keeps it to release
 * the bindings later.
 */
package com.quatatec.finance.ui.pay.auth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BankListAdapter$ViewHolder_ViewBinder implements ViewBinder<BankListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BankListAdapter.ViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, BankListAdapter.ViewHolder target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
