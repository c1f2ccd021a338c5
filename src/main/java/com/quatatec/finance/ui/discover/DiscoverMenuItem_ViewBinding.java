package com.quatatec.finance.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of DiscoverMenuItem, made by its _ViewBinder: finds the views of its bound fields.
 */
public class DiscoverMenuItem_ViewBinding<T extends DiscoverMenuItem> implements Unbinder {
    private T target;

    public DiscoverMenuItem_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // A required view missing from the layout makes the finder throw, naming the field from
        // this description.
        target.item_title = finder.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
        target.item_info = finder.findRequiredViewAsType(source, R.id.item_info, "field 'item_info'", TextView.class);
        target.item_dot = finder.findRequiredViewAsType(source, R.id.iv_dot, "field 'item_dot'", ImageView.class);
        target.item_image = finder.findRequiredViewAsType(source, R.id.item_img, "field 'item_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws; target is cleared before its fields, so any later call throws
        // too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_title = null;
        target.item_info = null;
        target.item_dot = null;
        target.item_image = null;
    }
}
