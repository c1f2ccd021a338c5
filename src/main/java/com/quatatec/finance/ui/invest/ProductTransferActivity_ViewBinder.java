package com.quatatec.finance.ui.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class ProductTransferActivity_ViewBinder implements ViewBinder<ProductTransferActivity> {
  /**
   * Each call builds a new binding, which holds the target until its unbind is called.
   */
  @Override public Unbinder bind(Finder finder, ProductTransferActivity target, Object source) {
    return new ProductTransferActivity_ViewBinding<>(target, finder, source);
  }
}
