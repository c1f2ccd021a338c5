package com.quatatec.finance.ui.user.autoinvest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of SelectContinueInvestProductActivity, made by
 * SelectContinueInvestProductActivity_ViewBinder: the cancel and done handlers.
 */
public class SelectContinueInvestProductActivityUnbinder<T extends SelectContinueInvestProductActivity> implements Unbinder {
    private T target;

    private View viewTvCancel;

    private View viewTvDone;

    /**
     * A layout missing either tv_cancel or tv_done makes construction fail.
     */
    public SelectContinueInvestProductActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        // One local is reused for each lookup, and each view is kept in its own field so unbind
        // can detach it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        // The cancel listener is already set if this lookup fails.
        view = finder.findRequiredView(source, R.id.tv_done, "method 'onClickDone'");
        viewTvDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both listeners capture the target, so both must be removed to release it.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvDone.setOnClickListener(null);
        viewTvDone = null;
    }
}
