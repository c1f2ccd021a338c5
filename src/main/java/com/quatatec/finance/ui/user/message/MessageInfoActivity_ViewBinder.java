/*
 * Butter Knife view binder for MessageInfoActivity. bind simply calls bindActivity, which returns
 * a new MessageInfoActivityBinding for the target, finder and source as the Unbinder.
 */
package com.quatatec.finance.ui.user.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageInfoActivity_ViewBinder implements ViewBinder<MessageInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageInfoActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MessageInfoActivity target, Object source) {
    return new MessageInfoActivityBinding<>(target, finder, source);
  }
}
