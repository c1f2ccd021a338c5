/*
 * Connects ButterKnife to DiscoverMenuItem by returning a new DiscoverMenuItem_ViewBinding for
 * each bind call, and its Unbinder releases the bound views.
 */
package com.quatatec.finance.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverMenuItem_ViewBinder implements ViewBinder<DiscoverMenuItem> {
  @Override
  public Unbinder bind(Finder finder, final DiscoverMenuItem target, Object source) {
    return new DiscoverMenuItem_ViewBinding<>(target, finder, source);
  }
}
