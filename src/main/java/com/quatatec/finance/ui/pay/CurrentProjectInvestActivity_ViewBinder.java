/*
 * ButterKnife view binder for CurrentProjectInvestActivity: bind creates a
 * CurrentProjectInvestActivity_ViewBinding that resolves the target's views from the given source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurrentProjectInvestActivity_ViewBinder implements ViewBinder<CurrentProjectInvestActivity> {
  @Override public Unbinder bind(Finder finder, CurrentProjectInvestActivity target, Object source) {
    return new CurrentProjectInvestActivity_ViewBinding<>(target, finder, source);
  }
}
