/*
 * ButterKnife binder for DealPwdSettingActivity. bind forwards to bindActivity, which returns a
 * new DealPwdSettingActivityUnbinder built from the target, finder and source; the caller keeps it
 * to release the bindings.
 */
package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DealPwdSettingActivity_ViewBinder implements ViewBinder<DealPwdSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, DealPwdSettingActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DealPwdSettingActivity target, Object source) {
    return new DealPwdSettingActivityUnbinder<>(target, finder, source);
  }
}
