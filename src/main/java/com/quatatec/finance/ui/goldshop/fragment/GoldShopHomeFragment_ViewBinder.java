/*
 * Butter Knife view binder for GoldShopHomeFragment: bind passes target, finder and source to a
 * new GoldShopHomeUnbinder and returns it.
 */
package com.quatatec.finance.ui.goldshop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoldShopHomeFragment_ViewBinder implements ViewBinder<GoldShopHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, GoldShopHomeFragment target, Object source) {
    return new GoldShopHomeUnbinder<>(target, finder, source);
  }
}
