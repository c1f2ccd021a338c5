/*
 * Connects CostUserRedPacketAdapter.ViewHolder to its view binding: bind forwards to
 * bindViewHolder, which creates a CostUserRedPacketAdapter$ViewHolder_ViewBinding for the target
 * and source and returns it as the Unbinder.
 */
package com.quatatec.finance.ui.user.redpacket.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CostUserRedPacketAdapter$ViewHolder_ViewBinder implements ViewBinder<CostUserRedPacketAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CostUserRedPacketAdapter.ViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(Finder finder, CostUserRedPacketAdapter.ViewHolder target,
      Object source) {
    return new CostUserRedPacketAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
