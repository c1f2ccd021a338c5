/*
 * Binds views for GeneralProjectDetailInfoFragment by wrapping the given target, finder and source
 * in a new GeneralProjectDetailInfoFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.quatatec.finance.ui.invest.general;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GeneralProjectDetailInfoFragment_ViewBinder implements ViewBinder<GeneralProjectDetailInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, GeneralProjectDetailInfoFragment target, Object source) {
    return new GeneralProjectDetailInfoFragment_ViewBinding<>(target, finder, source);
  }
}
