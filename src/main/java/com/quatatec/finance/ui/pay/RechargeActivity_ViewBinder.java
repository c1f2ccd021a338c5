/*
 * Binds views for RechargeActivity by creating a RechargeActivityUnbinder over the target, finder
 * and source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
  @Override public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
    // Kept separate so the unbinder can be created on its own.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RechargeActivity target, Object source) {
    return new RechargeActivityUnbinder<>(target, finder, source);
  }
}
