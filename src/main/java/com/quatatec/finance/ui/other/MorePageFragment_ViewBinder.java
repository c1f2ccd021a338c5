package com.quatatec.finance.ui.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Each bind returns a new binding, and that binding must be unbound once.
 */
public final class MorePageFragment_ViewBinder implements ViewBinder<MorePageFragment> {
  @Override
  public Unbinder bind(Finder finder, MorePageFragment target, Object source) {
    return new MorePageFragment_ViewBinding<>(target, finder, source);
  }
}
