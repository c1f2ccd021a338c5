/*
 * Hands ButterKnife binding of UserEarnwayWithdrawActivity to a WithdrawActivityUnbinder built
 * from the target, finder and source; bind simply forwards to bindActivity, which returns that
 * unbinder.
 */
package com.quatatec.finance.ui.user.invest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserEarnwayWithdrawActivity_ViewBinder implements ViewBinder<UserEarnwayWithdrawActivity> {
    @Override
    public Unbinder bind(Finder finder, UserEarnwayWithdrawActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder, UserEarnwayWithdrawActivity target, Object source) {
        return new WithdrawActivityUnbinder<>(target, finder, source);
    }
}
