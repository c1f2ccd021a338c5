package com.quatatec.finance.ui.user.redpacket.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife 8 binder of UserRedPacketAdapter.ViewHolder (the twin of its ButterKnife 6
 * injector); UserRedPacketAdapter$ViewHolder_ViewBinding does the binding.
 */
public final class UserRedPacketAdapter$ViewHolder_ViewBinder implements ViewBinder<UserRedPacketAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserRedPacketAdapter.ViewHolder target, Object source) {
    // Makes a new binding on every call; the caller keeps the returned Unbinder to release this
    // holder's views.
    return new UserRedPacketAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
