/*
 * ButterKnife binder for HomeItemViewHolder; bind hands the target, finder and source to a new
 * HomeItemViewHolderBinding, which is returned as the Unbinder.
 */
package com.quatatec.finance.ui.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeItemViewHolder_ViewBinder implements ViewBinder<HomeItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HomeItemViewHolder target, Object source) {
    return new HomeItemViewHolderBinding<>(target, finder, source);
  }
}
