/*
 * Butter Knife binder for RaidersWinDialogActivity. bind forwards to bindActivity, which returns a
 * new RaidersWinDialogActivity_ViewBinding as the Unbinder.
 */
package com.quatatec.finance.ui.tzdb;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RaidersWinDialogActivity_ViewBinder
    implements ViewBinder<RaidersWinDialogActivity> {
  @Override
  public Unbinder bind(Finder finder, RaidersWinDialogActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, RaidersWinDialogActivity target, Object source) {
    // The binding object is the Unbinder that the caller later uses to release the bound views.
    return new RaidersWinDialogActivity_ViewBinding<>(target, finder, source);
  }
}
