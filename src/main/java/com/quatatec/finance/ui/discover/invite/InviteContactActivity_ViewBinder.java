/*
 * Connects ButterKnife to InviteContactActivity by returning a new
 * InviteContactActivity_ViewBinding for each bind call, and its Unbinder releases the bound views.
 */
package com.quatatec.finance.ui.discover.invite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteContactActivity_ViewBinder implements ViewBinder<InviteContactActivity> {
  @Override
  public Unbinder bind(Finder finder, final InviteContactActivity target, Object source) {
    return new InviteContactActivity_ViewBinding<>(target, finder, source);
  }
}
