package com.quatatec.finance.ui.discover.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of InviteContactAdapter.ViewHolder, made by its _ViewBinder: finds the views of its bound fields.
 */
public class InviteContactAdapter$ViewHolder_ViewBinding<T extends InviteContactAdapter.ViewHolder> implements Unbinder {
    private T target;

    public InviteContactAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // This runs once per row view; every id must be in the row layout, or the lookup throws.
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.btnSelect = finder.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails the check above.
        this.target = null;

        target.tvName = null;
        target.tvNum = null;
        target.btnSelect = null;
    }
}
