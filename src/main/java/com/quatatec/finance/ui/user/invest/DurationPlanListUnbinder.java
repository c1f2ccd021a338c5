package com.quatatec.finance.ui.user.invest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of UserDurationPlanListFragment, made by UserDurationPlanListFragment_ViewBinder: the
 * list header's totals and divider.
 */
public class DurationPlanListUnbinder<T extends UserDurationPlanListFragment> implements Unbinder {
    private T target;

    /**
     * Every view is required: a missing id fails here instead of leaving a null field.
     */
    public DurationPlanListUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mHoldOrigMoney = finder.findRequiredViewAsType(source, R.id.tv_hold_money, "field 'mHoldOrigMoney'", TextView.class);
        target.mDueinEarn = finder.findRequiredViewAsType(source, R.id.tv_due_in_earn, "field 'mDueinEarn'", TextView.class);
        target.mLinerView = finder.findRequiredViewAsType(source, R.id.ll_linear, "field 'mLinerView'", View.class);
        target.mDivView = finder.findRequiredViewAsType(source, R.id.view_divider, "field 'mDivView'", View.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws; target is cleared first so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared so the fragment keeps no references to these views.
        target.mHoldOrigMoney = null;
        target.mDueinEarn = null;
        target.mLinerView = null;
        target.mDivView = null;
    }
}
