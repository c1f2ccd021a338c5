/*
 * Binds MonthlyProjectInvestActivity's views by building its _ViewBinding from the given finder
 * and source, and returns the Unbinder that can undo the binding.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MonthlyProjectInvestActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast throws ClassCastException if target is not that activity.
    return bindActivity(finder, (MonthlyProjectInvestActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, MonthlyProjectInvestActivity target, Object source) {
    return new MonthlyProjectInvestActivity_ViewBinding<MonthlyProjectInvestActivity>(target, finder, source);
  }
}
