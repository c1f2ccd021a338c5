/*
 * Butter Knife view binder for FeedbackActivity: each bind call returns a new
 * FeedbackActivityBinder built from the target, finder and source.
 */
package com.quatatec.finance.ui.other;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
  @Override
  public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
    return new FeedbackActivityBinder<>(target, finder, source);
  }
}
