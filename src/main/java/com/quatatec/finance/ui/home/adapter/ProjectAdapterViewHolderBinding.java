package com.quatatec.finance.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.widget.RoundProgressBar;
import com.quatatec.finance.R;

/**
 * Binding of ProjectAdapter.ViewHolder, made by its _ViewBinder: finds the views of its bound fields.
 */
public class ProjectAdapterViewHolderBinding<T extends ProjectAdapter.ViewHolder> implements Unbinder {
    private T target;

    public ProjectAdapterViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each view is required and cast to the given type; a missing id or a wrong type makes
        // binding throw, with the quoted field in the message.
        target.itemName = finder.findRequiredViewAsType(source, R.id.item_tv_name, "field 'itemName'", TextView.class);
        target.itemRate = finder.findRequiredViewAsType(source, R.id.item_tv_rate, "field 'itemRate'", TextView.class);
        target.itemType = finder.findRequiredViewAsType(source, R.id.item_tv_type, "field 'itemType'", TextView.class);
        target.itemTime = finder.findRequiredViewAsType(source, R.id.item_tv_time, "field 'itemTime'", TextView.class);
        // progressBar must be the app's RoundProgressBar widget, not a stock progress view.
        target.progressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'progressBar'", RoundProgressBar.class);
        target.itemIconContainer = finder.findRequiredViewAsType(source, R.id.item_icon_container, "field 'itemIconContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemRate = null;
        target.itemType = null;
        target.itemTime = null;
        target.progressBar = null;
        target.itemIconContainer = null;
    }
}
