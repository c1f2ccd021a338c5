/*
 * ButterKnife binder that casts the target to RedPacketsItemView and returns a new
 * RedPacketsItemView_ViewBinding, built from the target, finder and source, as the Unbinder.
 */
package com.quatatec.finance.ui.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class RedPacketsItemView_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindView(finder, (RedPacketsItemView) target, source);
  }

  public Unbinder bindView(Finder finder, RedPacketsItemView target, Object source) {
    return new RedPacketsItemView_ViewBinding<>(target, finder, source);
  }
}
