/*
 * ButterKnife view binder for CouponInvestConfirmActivity: bind casts the target to the activity
 * and returns a new CouponInvestConfirmActivity_ViewBinding built from it, the finder and the
 * source.
 */
package com.quatatec.finance.ui.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponInvestConfirmActivity_ViewBinder implements ViewBinder {
    public CouponInvestConfirmActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindActivity(finder, (CouponInvestConfirmActivity)target, source);
    }

    public Unbinder bindActivity(Finder finder, CouponInvestConfirmActivity target, Object source) {
        return new CouponInvestConfirmActivity_ViewBinding<>(target, finder, source);
    }
}
