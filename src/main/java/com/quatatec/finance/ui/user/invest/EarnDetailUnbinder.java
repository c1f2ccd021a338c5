package com.quatatec.finance.ui.user.invest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of UserEarnwayEarnDetailFragment, made by UserEarnwayEarnDetailFragment_ViewBinder: the
 * award income view of the list header.
 */
public class EarnDetailUnbinder<T extends UserEarnwayEarnDetailFragment> implements Unbinder {
    private T target;

    /**
     * The view is required: a missing award_income id fails here instead of leaving a null field.
     */
    public EarnDetailUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mAwardIncomeTV = finder.findRequiredViewAsType(source, R.id.award_income, "field 'mAwardIncomeTV'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws; target is cleared first so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAwardIncomeTV = null;
    }
}
