/*
 * ButterKnife binder that casts the target to TransferClassifyProductFragment and returns a new
 * TransferClassifyProductFragment_ViewBinding, built from the target, finder and source, as its
 * Unbinder.
 */
package com.quatatec.finance.ui.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class TransferClassifyProductFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindView(finder, (TransferClassifyProductFragment) target, source);
  }

  public Unbinder bindView(Finder finder, TransferClassifyProductFragment target, Object source) {
    return new TransferClassifyProductFragment_ViewBinding<>(target, finder, source);
  }
}
