/*
 * Connects AutoInvestSettingSucActivity to its view bindings: bind casts the target, and
 * bindActivity creates an AutoInvestSettingSucActivityUnbinder for it.
 */
package com.quatatec.finance.ui.user.autoinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AutoInvestSettingSucActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other class throws ClassCastException.
    return bindActivity(finder, (AutoInvestSettingSucActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, AutoInvestSettingSucActivity target, Object source) {
    return new AutoInvestSettingSucActivityUnbinder<>(target, finder, source);
  }
}
