/*
 * Butter Knife view binder for SlctRedPacketAdapter.ViewHolder: bind forwards to createUnbinder,
 * which returns a ViewHolderUnbinder built from the target holder, the finder and the source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SlctRedPacketAdapter$ViewHolder_ViewBinder implements ViewBinder<SlctRedPacketAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SlctRedPacketAdapter.ViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SlctRedPacketAdapter.ViewHolder target,
      Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
