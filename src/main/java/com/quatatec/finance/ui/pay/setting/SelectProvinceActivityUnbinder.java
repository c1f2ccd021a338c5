package com.quatatec.finance.ui.pay.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of SelectProvinceActivity, made by its _ViewBinder: the views it binds.
 */
public class SelectProvinceActivityUnbinder<T extends SelectProvinceActivity> implements Unbinder {
    private T target;

    public SelectProvinceActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // A required view. Binding throws if the layout has no listview of type ListView.
        target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
    }
}
