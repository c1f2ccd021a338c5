package com.quatatec.finance.ui.user.invest.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of CurrentInvestEarningsAdapter.ViewHolder, made by
 * CurrentInvestEarningsAdapter$ViewHolder_ViewBinder: the date, amount and remark of a row.
 */
public class EarningsUnbinder<T extends CurrentInvestEarningsAdapter.ViewHolder> implements Unbinder {
    /**
     * This is null after unbind, which is how a repeated unbind is detected.
     */
    private T target;

    public EarningsUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each id must be in the row layout; a missing one throws when the holder is built.
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind hits the check above.
        this.target = null;

        target.tvDate = null;
        target.tvAmount = null;
        target.tvRemark = null;
    }
}
