/*
 * Butter Knife binder for RaidersLogisticsInfoActivity. bind delegates to bindActivity, which
 * builds a RaidersLogisticsInfoActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.quatatec.finance.ui.tzdb;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RaidersLogisticsInfoActivity_ViewBinder
    implements ViewBinder<RaidersLogisticsInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, RaidersLogisticsInfoActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, RaidersLogisticsInfoActivity target, Object source) {
    // The returned binding is the Unbinder the caller later uses to release the views.
    return new RaidersLogisticsInfoActivity_ViewBinding<>(target, finder, source);
  }
}
