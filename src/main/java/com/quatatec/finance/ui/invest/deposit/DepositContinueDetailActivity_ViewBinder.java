/*
 * Lets ButterKnife bind views for DepositContinueDetailActivity: bind passes the target, finder
 * and source to a new DepositContinueDetailActivity_ViewBinding, which is returned as the
 * Unbinder.
 */
package com.quatatec.finance.ui.invest.deposit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DepositContinueDetailActivity_ViewBinder implements ViewBinder<DepositContinueDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, DepositContinueDetailActivity target, Object source) {
        return new DepositContinueDetailActivity_ViewBinding<>(target, finder, source);
    }
}
