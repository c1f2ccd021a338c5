package com.quatatec.finance.ui.user.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of MessageInfoActivity, made by MessageInfoActivity_ViewBinder: binds the annotated
 * views.
 */
public class MessageInfoActivityBinding<T extends MessageInfoActivity> implements Unbinder {
    private T target;

    public MessageInfoActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type; the quoted field
        // name goes into that error message.
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mDate = finder.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
        target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared after the target reference is dropped, so the activity keeps none of these views
        // once unbound.
        target.mTitle = null;
        target.mDate = null;
        target.mContent = null;
    }
}
