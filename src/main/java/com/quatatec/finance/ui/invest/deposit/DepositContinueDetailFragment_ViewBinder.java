/*
 * Lets ButterKnife bind views for DepositContinueDetailFragment: bind passes the target, finder
 * and source to a new DepositContinueDetailFragment_ViewBinding, which is returned as the
 * Unbinder.
 */
package com.quatatec.finance.ui.invest.deposit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DepositContinueDetailFragment_ViewBinder implements ViewBinder<DepositContinueDetailFragment> {
    @Override
    public Unbinder bind(Finder finder, DepositContinueDetailFragment target, Object source) {
        return new DepositContinueDetailFragment_ViewBinding<>(target, finder, source);
    }
}
