/*
 * ButterKnife binder for HomePageFragment; bind returns a HomePageFragmentBinding built from the
 * target, finder and source as the Unbinder.
 */
package com.quatatec.finance.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePageFragment_ViewBinder implements ViewBinder<HomePageFragment> {
  @Override
  public Unbinder bind(Finder finder, HomePageFragment target, Object source) {
    return new HomePageFragmentBinding<>(target, finder, source);
  }
}
