/*
 * ButterKnife view binder for InvestConfirmActivity: bind returns an
 * InvestConfirmActivity_ViewBinding that resolves the target's views from the given source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvestConfirmActivity_ViewBinder implements ViewBinder<InvestConfirmActivity> {
  @Override public Unbinder bind(Finder finder, InvestConfirmActivity target, Object source) {
    return new InvestConfirmActivity_ViewBinding<>(target, finder, source);
  }
}
