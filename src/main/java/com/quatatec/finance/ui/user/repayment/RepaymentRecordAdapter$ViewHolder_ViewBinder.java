/*
 * Butter Knife view binder for RepaymentRecordAdapter.RecordViewHolder: bind delegates to
 * createUnbinder, which builds a RepaymentRecordAdapter$ViewHolder_ViewBinding for the holder and
 * returns it as the Unbinder.
 */
package com.quatatec.finance.ui.user.repayment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepaymentRecordAdapter$ViewHolder_ViewBinder implements ViewBinder<RepaymentRecordAdapter.RecordViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RepaymentRecordAdapter.RecordViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, RepaymentRecordAdapter.RecordViewHolder target, Object source) {
    return new RepaymentRecordAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
