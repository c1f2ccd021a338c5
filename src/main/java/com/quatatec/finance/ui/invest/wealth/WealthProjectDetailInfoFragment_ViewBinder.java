/*
 * Provides ButterKnife's ViewBinder for the fragment; bind passes target, finder and source to a
 * new WealthProjectDetailInfoFragment_ViewBinding and returns it as the Unbinder.
 */
package com.quatatec.finance.ui.invest.wealth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WealthProjectDetailInfoFragment_ViewBinder implements ViewBinder<WealthProjectDetailInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, WealthProjectDetailInfoFragment target, Object source) {
    return new WealthProjectDetailInfoFragment_ViewBinding<>(target, finder, source);
  }
}
