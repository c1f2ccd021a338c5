/*
 * Butter Knife view binder for LoadingFragment: each bind call returns a new LoadingFragmentBinder
 * built from the target, finder and source.
 */
package com.quatatec.finance.ui.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingFragment_ViewBinder implements ViewBinder<LoadingFragment> {
  @Override
  public Unbinder bind(Finder finder, LoadingFragment target, Object source) {
    return new LoadingFragmentBinder<>(target, finder, source);
  }
}
