/*
 * Butter Knife view binder for MessageCenterActivity. bind passes straight through to
 * bindActivity, which returns a new MessageCenterActivityBinding built from the target, finder and
 * source as the Unbinder.
 */
package com.quatatec.finance.ui.user.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageCenterActivity_ViewBinder implements ViewBinder<MessageCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageCenterActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MessageCenterActivity target, Object source) {
    return new MessageCenterActivityBinding<>(target, finder, source);
  }
}
