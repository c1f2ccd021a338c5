/*
 * Links ClassifyProductItemViewHolder to ButterKnife: bind delegates to bindHolder, which returns
 * a new ClassifyProductItemViewHolder_ViewBinding for the target and source as the Unbinder.
 */
package com.quatatec.finance.ui.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassifyProductItemViewHolder_ViewBinder implements ViewBinder<ClassifyProductItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassifyProductItemViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, ClassifyProductItemViewHolder target, Object source) {
    return new ClassifyProductItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
