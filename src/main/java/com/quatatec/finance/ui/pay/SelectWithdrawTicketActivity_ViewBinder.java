/*
 * Binds views for SelectWithdrawTicketActivity by handing the target, finder and source to a new
 * WithdrawTicketActivityUnbinder, which it returns.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectWithdrawTicketActivity_ViewBinder implements ViewBinder<SelectWithdrawTicketActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectWithdrawTicketActivity target, Object source) {
    // The type argument is inferred from the target, so the returned unbinder is tied to this
    // activity.
    return new WithdrawTicketActivityUnbinder<>(target, finder, source);
  }
}
