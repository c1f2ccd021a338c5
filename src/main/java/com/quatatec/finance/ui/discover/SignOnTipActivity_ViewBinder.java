/*
 * Connects ButterKnife to SignOnTipActivity by returning a new SignOnTipActivity_ViewBinding for
 * each bind call, and its Unbinder releases the bound views.
 */
package com.quatatec.finance.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignOnTipActivity_ViewBinder implements ViewBinder<SignOnTipActivity> {
  @Override
  public Unbinder bind(Finder finder, final SignOnTipActivity target, Object source) {
    return new SignOnTipActivity_ViewBinding<>(target, finder, source);
  }
}
