/*
 * ButterKnife binder for SelectProvinceActivity. bind forwards to bindActivity, which returns a
 * new SelectProvinceActivityUnbinder built from the target, finder and source; the caller keeps it
 * to release the bindings.
 */
package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectProvinceActivity_ViewBinder implements ViewBinder<SelectProvinceActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectProvinceActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SelectProvinceActivity target, Object source) {
    return new SelectProvinceActivityUnbinder<>(target, finder, source);
  }
}
