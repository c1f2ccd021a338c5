package com.quatatec.finance.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of SubmitResultActivity, made by SubmitResultActivity_ViewBinder: the views and handlers its annotations name.
 */
public class SubmitResultActivityUnbinder<T extends SubmitResultActivity> implements Unbinder {
    private T target;

    public SubmitResultActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is missing or the view is of another type; the
        // quoted text names the field.
        target.mTvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mTvMessageTip = finder.findRequiredViewAsType(source, R.id.tv_message_tip, "field 'mTvMessageTip'", TextView.class);
        target.mResultMainLayout = finder.findRequiredViewAsType(source, R.id.layout_result_main, "field 'mResultMainLayout'", ViewGroup.class);
        target.mViewStubBtn = finder.findRequiredViewAsType(source, R.id.viewstub_view_btn, "field 'mViewStubBtn'", ViewStub.class);
        target.mViewStubTip = finder.findRequiredViewAsType(source, R.id.viewstub_view_tip, "field 'mViewStubTip'", ViewStub.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target before the fields makes a second unbind throw here rather than pass
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMessage = null;
        target.mTvMessageTip = null;
        target.mResultMainLayout = null;
        target.mViewStubBtn = null;
        target.mViewStubTip = null;
    }
}
