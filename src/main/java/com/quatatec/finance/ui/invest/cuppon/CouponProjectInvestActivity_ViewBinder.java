/*
 * Implements ButterKnife's ViewBinder for CouponProjectInvestActivity. bind passes the target,
 * finder and source to a new CouponProjectInvestActivity_ViewBinding and returns it as the
 * Unbinder.
 */
package com.quatatec.finance.ui.invest.cuppon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponProjectInvestActivity_ViewBinder
        implements ViewBinder<CouponProjectInvestActivity> {
    @Override public Unbinder bind(Finder finder, CouponProjectInvestActivity target, Object source) {
        return new CouponProjectInvestActivity_ViewBinding<>(target, finder, source);
    }
}
