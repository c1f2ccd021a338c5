/*
 * Connects ButterKnife to the contact adapter's row holder by returning a new
 * InviteContactAdapter$ViewHolder_ViewBinding for each bind call, and its Unbinder releases the
 * bound views.
 */
package com.quatatec.finance.ui.discover.invite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteContactAdapter$ViewHolder_ViewBinder implements ViewBinder<InviteContactAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, final InviteContactAdapter.ViewHolder target, Object source) {
    return new InviteContactAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
