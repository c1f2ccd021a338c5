/*
 * Butter Knife binder whose type parameter is BaskOrderShareActivity. It binds that activity
 * through ShaiDanActivity_ViewBinding, and bind delegates to bindActivity.
 */
package com.quatatec.finance.ui.tzdb;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShaiDanActivity_ViewBinder implements ViewBinder<BaskOrderShareActivity> {
  @Override
  public Unbinder bind(Finder finder, BaskOrderShareActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, BaskOrderShareActivity target, Object source) {
    // The binding is built for a BaskOrderShareActivity target, whatever this class's own name
    // says.
    return new ShaiDanActivity_ViewBinding<>(target, finder, source);
  }
}
