/*
 * ButterKnife binder that builds a MonthlyProductHomeInfoFragment_ViewBinding for the given
 * target, finder and source.
 */
package com.quatatec.finance.ui.invest.monthly;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MonthlyProductHomeInfoFragment_ViewBinder implements ViewBinder<MonthlyProductHomeInfoFragment> {
  @Override public Unbinder bind(Finder finder, MonthlyProductHomeInfoFragment target, Object source) {
    return new MonthlyProductHomeInfoFragment_ViewBinding<>(target, finder, source);
  }
}
