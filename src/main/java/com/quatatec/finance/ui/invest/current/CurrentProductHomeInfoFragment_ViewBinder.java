/*
 * Binds a CurrentProductHomeInfoFragment by creating its
 * CurrentProductHomeInfoFragment_ViewBinding from the fragment, the finder and the source object.
 */
package com.quatatec.finance.ui.invest.current;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurrentProductHomeInfoFragment_ViewBinder implements ViewBinder<CurrentProductHomeInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, CurrentProductHomeInfoFragment target, Object source) {
    return new CurrentProductHomeInfoFragment_ViewBinding<>(target, finder, source);
  }
}
