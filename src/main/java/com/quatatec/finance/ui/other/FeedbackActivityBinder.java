package com.quatatec.finance.ui.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of FeedbackActivity, made by FeedbackActivity_ViewBinder: the views and handlers its annotations name.
 */
public class FeedbackActivityBinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    private View viewCommitBtn;

    public FeedbackActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing, so the layout must hold both views.
        target.mEditText = finder.findRequiredViewAsType(source, R.id.edit_input, "field 'mEditText'", EditText.class);
        view = finder.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'commit'");
        target.mCommitBtn = finder.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
        viewCommitBtn = view;
        // Debouncing ignores a tap that follows too quickly, so a double tap calls commit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, and a second call throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mCommitBtn = null;

        // Removing the listener drops its hold on the target, so the activity can be collected.
        viewCommitBtn.setOnClickListener(null);
        viewCommitBtn = null;
    }
}
