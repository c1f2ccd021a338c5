package com.quatatec.finance.ui.user.invest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of UserRansomDurationPlanFragment, made by UserRansomDurationPlanFragment_ViewBinder:
 * the list header's titles, totals and divider.
 */
public class DurationPlanViewUnbinder<T extends UserRansomDurationPlanFragment> implements Unbinder {
    private T target;

    /**
     * Every view is required: a missing id fails here instead of leaving a null field. The ids
     * match other list headers, but the field names differ.
     */
    public DurationPlanViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleLeftTv = finder.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTitleLeftTv'", TextView.class);
        target.mTitleRightTv = finder.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTitleRightTv'", TextView.class);
        target.mHavedRefundMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_hold_money, "field 'mHavedRefundMoneyTv'", TextView.class);
        target.mHostoryEarnTv = finder.findRequiredViewAsType(source, R.id.tv_due_in_earn, "field 'mHostoryEarnTv'", TextView.class);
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
        target.mTitleLeftTv = null;
        target.mTitleRightTv = null;
        target.mHavedRefundMoneyTv = null;
        target.mHostoryEarnTv = null;
        target.mLinerView = null;
        target.mDivView = null;
    }
}
