/*
 * Binds a CurrentInvestRecordAdapter.ViewHolder by returning a new RecordUnbinder built from the
 * target holder, the finder and the source object.
 */
package com.quatatec.finance.ui.user.invest.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CurrentInvestRecordAdapter$ViewHolder_ViewBinder
    implements ViewBinder<CurrentInvestRecordAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CurrentInvestRecordAdapter.ViewHolder target,
      Object source) {
    return new RecordUnbinder<>(target, finder, source);
  }
}
