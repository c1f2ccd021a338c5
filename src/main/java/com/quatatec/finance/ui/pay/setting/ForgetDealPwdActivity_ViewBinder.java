/*
 * ButterKnife binder for ForgetDealPwdActivity. bind forwards to bindActivity, which returns a new
 * ForgetDealPwdActivityUnbinder built from the target, finder and source; the caller keeps it to
 * release the bindings.
 */
package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetDealPwdActivity_ViewBinder implements ViewBinder<ForgetDealPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetDealPwdActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ForgetDealPwdActivity target, Object source) {
    return new ForgetDealPwdActivityUnbinder<>(target, finder, source);
  }
}
