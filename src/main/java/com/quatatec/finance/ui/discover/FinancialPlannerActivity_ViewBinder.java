package com.quatatec.finance.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds FinancialPlannerActivity by creating its ViewBinding for the given finder and source.
 */
public final class FinancialPlannerActivity_ViewBinder implements ViewBinder<FinancialPlannerActivity> {
  @Override
  public Unbinder bind(Finder finder, final FinancialPlannerActivity target, Object source) {
    return new FinancialPlannerActivity_ViewBinding<>(target, finder, source);
  }
}
