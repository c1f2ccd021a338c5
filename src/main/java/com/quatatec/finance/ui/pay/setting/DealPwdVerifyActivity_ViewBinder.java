/*
 * ButterKnife binder for DealPwdVerifyActivity. bind forwards to bindActivity, which returns a new
 * DealPwdVerifyActivityUnbinder built from the target, finder and source; the caller keeps it to
 * release the bindings.
 */
package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DealPwdVerifyActivity_ViewBinder implements ViewBinder<DealPwdVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, DealPwdVerifyActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, DealPwdVerifyActivity target, Object source) {
    return new DealPwdVerifyActivityUnbinder<>(target, finder, source);
  }
}
