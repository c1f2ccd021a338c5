package com.quatatec.finance.ui.invest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;

/**
 * Binding of RedPacketsItemView, made by its _ViewBinder: finds the views of its bound fields.
 */
public class RedPacketsItemView_ViewBinding<T extends RedPacketsItemView> implements Unbinder {
    private T target;

    public RedPacketsItemView_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // This Button is the material widget library's class, not android.widget.Button;
        // item_button must be that type or the cast throws.
        target.btnClick = finder.findRequiredViewAsType(source, R.id.item_button, "field 'btnClick'", Button.class);
        target.tvInfo = finder.findRequiredViewAsType(source, R.id.item_info, "field 'tvInfo'", TextView.class);
        target.ivIcon = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'ivIcon'", ImageView.class);
    }

    /**
     * No click handler is wired in this binding, so unbind has no listener to remove and only
     * nulls the three fields.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClick = null;
        target.tvInfo = null;
        target.ivIcon = null;
    }
}
