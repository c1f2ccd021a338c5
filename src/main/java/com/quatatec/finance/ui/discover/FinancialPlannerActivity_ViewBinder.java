package com.quatatec.finance.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quatatec.finance.ui.planner.PlannerActivity;

/**
 * Binds the financial planner screen (PlannerActivity) by creating its ViewBinding for the given finder and source.
 */
public final class FinancialPlannerActivity_ViewBinder implements ViewBinder<PlannerActivity> {
  @Override
  public Unbinder bind(Finder finder, final PlannerActivity target, Object source) {
    return new FinancialPlannerActivity_ViewBinding<>(target, finder, source);
  }
}
