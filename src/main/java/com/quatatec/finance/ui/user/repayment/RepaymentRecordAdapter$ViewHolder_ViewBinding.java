package com.quatatec.finance.ui.user.repayment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of RepaymentRecordAdapter's row holder, made by RepaymentRecordAdapter$ViewHolder_ViewBinder:
 * the date, type and amount of a repayment record row.
 */
public class RepaymentRecordAdapter$ViewHolder_ViewBinding<T extends RepaymentRecordAdapter.RecordViewHolder> implements Unbinder {
    /**
     * Protected rather than private, so a subclass can reach the target.
     */
    protected T target;

    public RepaymentRecordAdapter$ViewHolder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Binds RepaymentRecordAdapter.RecordViewHolder; all three ids must be in the row layout,
        // or the bind throws and names the field.
        target.dateView = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'dateView'", TextView.class);
        target.typeView = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'typeView'", TextView.class);
        target.amountView = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateView = null;
        target.typeView = null;
        target.amountView = null;
    }
}
