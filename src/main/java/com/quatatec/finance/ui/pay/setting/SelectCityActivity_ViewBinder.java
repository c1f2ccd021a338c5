/*
 * ButterKnife binder for SelectCityActivity. bind forwards to bindActivity, which returns a new
 * SelectCityActivityUnbinder built from the target, finder and source; the caller keeps it to
 * release the bindings.
 */
package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCityActivity_ViewBinder implements ViewBinder<SelectCityActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCityActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SelectCityActivity target, Object source) {
    return new SelectCityActivityUnbinder<>(target, finder, source);
  }
}
