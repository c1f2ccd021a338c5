package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder; bind always delegates to bindActivity.
 */
public final class BranchSelectActivity_ViewBinder implements ViewBinder<BranchSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, BranchSelectActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  /**
   * Each call makes a new unbinder; the caller must keep it to unbind later.
   */
  public Unbinder bindActivity(Finder finder, BranchSelectActivity target, Object source) {
    return new BranchSelectActivityUnbinder<>(target, finder, source);
  }
}
