package com.quatatec.finance.ui.discover.invite;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of InviteContactActivity, made by its _ViewBinder: finds the views of its bound fields.
 */
public class InviteContactActivity_ViewBinding<T extends InviteContactActivity> implements Unbinder {
    private T target;

    public InviteContactActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Required lookups throw if an id is missing or of the wrong type, so the layout must hold
        // all three views.
        target.mListView = finder.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.mEditSearch = finder.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        // The hint is bound as a plain View, with no type check.
        target.mEditSearchHint = finder.findRequiredView(source, R.id.tv_edit_search_hint, "field 'mEditSearchHint'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEditSearch = null;
        target.mEditSearchHint = null;
    }
}
