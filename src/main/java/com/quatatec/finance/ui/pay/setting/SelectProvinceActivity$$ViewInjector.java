/*
 * Binds the listview field of a SelectProvinceActivity to the view with id listview, failing at
 * bind time if that view is absent, and clears the field again on reset.
 */
package com.quatatec.finance.ui.pay.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class SelectProvinceActivity$$ViewInjector<T extends SelectProvinceActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override public void reset(T target) {
        target.listview = null;
    }
}
