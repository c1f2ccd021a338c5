/*
 * Butter Knife view binder for NewsInfoActivity: bind casts the target and hands target, finder
 * and source to NewsInfoActivityUnbinder. The caller keeps the returned Unbinder to release the
 * views later.
 */
package com.quatatec.finance.ui.discover.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsInfoActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (NewsInfoActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, NewsInfoActivity target,
      Object source) {
    return new NewsInfoActivityUnbinder<>(target, finder, source);
  }
}
