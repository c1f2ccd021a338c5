/*
 * ButterKnife binder for ImagePagerAdapter.ViewHolder; bind creates an ImagePagerViewHolderBinding
 * from the target, finder and source and returns it as the Unbinder.
 */
package com.quatatec.finance.ui.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePagerAdapter$ViewHolder_ViewBinder implements ViewBinder<ImagePagerAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ImagePagerAdapter.ViewHolder target, Object source) {
    return new ImagePagerViewHolderBinding<>(target, finder, source);
  }
}
