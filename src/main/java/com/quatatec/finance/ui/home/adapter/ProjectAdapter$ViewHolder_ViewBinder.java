/*
 * ButterKnife view binder for ProjectAdapter.ViewHolder: bind casts the untyped target to the
 * holder and passes it, with the finder and source, to ProjectAdapterViewHolderBinding, whose
 * Unbinder it returns.
 */
package com.quatatec.finance.ui.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectAdapter$ViewHolder_ViewBinder implements ViewBinder {
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViewHolder(finder, (ProjectAdapter.ViewHolder) target, source);
  }

  public Unbinder bindViewHolder(Finder finder, ProjectAdapter.ViewHolder target, Object source) {
    return new ProjectAdapterViewHolderBinding<>(target, finder, source);
  }
}
