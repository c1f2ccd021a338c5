package com.quatatec.finance.ui.user.invest.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of CurrentInvestRecordAdapter.InvestRecordViewHolder, made by
 * CurrentInvestRecordAdapter$ViewHolder_ViewBinder: the date, amount and tip of a row, the views
 * the holder's constructor looks up.
 */
public class RecordUnbinder<T extends CurrentInvestRecordAdapter.InvestRecordViewHolder> implements Unbinder {
    private T target;

    public RecordUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.dateView = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'dateView'", TextView.class);
        target.amountView = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountView'", TextView.class);
        target.tipView = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tipView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateView = null;
        target.amountView = null;
        target.tipView = null;
    }
}
