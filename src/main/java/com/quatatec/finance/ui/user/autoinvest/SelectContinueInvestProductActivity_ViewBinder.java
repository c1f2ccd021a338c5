/*
 * Connects SelectContinueInvestProductActivity to its view bindings: bind casts the target, and
 * bindActivity creates a SelectContinueInvestProductActivityUnbinder for it.
 */
package com.quatatec.finance.ui.user.autoinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectContinueInvestProductActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other class throws ClassCastException.
    return bindActivity(finder, (SelectContinueInvestProductActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, SelectContinueInvestProductActivity target,
      Object source) {
    return new SelectContinueInvestProductActivityUnbinder<>(target, finder, source);
  }
}
