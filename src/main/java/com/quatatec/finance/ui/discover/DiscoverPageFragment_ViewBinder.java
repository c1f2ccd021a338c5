package com.quatatec.finance.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds DiscoverPageFragment by delegating to a new DiscoverPageFragment_ViewBinding for the target.
 */
public final class DiscoverPageFragment_ViewBinder implements ViewBinder<DiscoverPageFragment> {
  @Override
  public Unbinder bind(Finder finder, final DiscoverPageFragment target, Object source) {
    // Each bind makes a new binding; only the returned Unbinder can clear that binding's fields
    // and listeners.
    return new DiscoverPageFragment_ViewBinding<>(target, finder, source);
  }
}
