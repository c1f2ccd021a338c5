/*
 * Lets Butter Knife bind RenewListFragment by returning a RenewListFragment_ViewBinding built from
 * the target, finder and source.
 */
package com.quatatec.finance.ui.user.autoinvest.renew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RenewListFragment_ViewBinder implements ViewBinder<RenewListFragment> {
  @Override
  public Unbinder bind(Finder finder, RenewListFragment target, Object source) {
    return new RenewListFragment_ViewBinding<>(target, finder, source);
  }
}
