/*
 * ButterKnife binder for SelectBranchActivity. bind forwards to bindActivity, which returns a new
 * SelectBranchActivityUnbinder built from the target, finder and source; it is what fills the
 * @BindView listview field.
 */
package com.quatatec.finance.ui.pay.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectBranchActivity_ViewBinder implements ViewBinder<SelectBranchActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectBranchActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SelectBranchActivity target, Object source) {
    return new SelectBranchActivityUnbinder<>(target, finder, source);
  }
}
