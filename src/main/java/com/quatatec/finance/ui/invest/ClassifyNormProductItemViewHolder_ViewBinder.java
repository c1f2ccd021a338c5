/*
 * ButterKnife view binder for ClassifyNormProductItemViewHolder: bind casts the untyped target to
 * the holder and passes it, with the finder and source, to
 * ClassifyNormProductItemViewHolderBinding, returning its Unbinder.
 */
package com.quatatec.finance.ui.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassifyNormProductItemViewHolder_ViewBinder implements ViewBinder {
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindHolder(finder, (ClassifyNormProductItemViewHolder) target, source);
  }

  public Unbinder bindHolder(Finder finder, ClassifyNormProductItemViewHolder target, Object source
      ) {
    return new ClassifyNormProductItemViewHolderBinding<>(target, finder, source);
  }
}
