/*
 * ButterKnife binder for BranchSettingActivity. bind forwards to bindActivity, which returns a new
 * BranchSettingActivityUnbinder built from the target, finder and source; the caller keeps it to
 * release the bindings.
 */
package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BranchSettingActivity_ViewBinder implements ViewBinder<BranchSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, BranchSettingActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, BranchSettingActivity target, Object source) {
    return new BranchSettingActivityUnbinder<>(target, finder, source);
  }
}
