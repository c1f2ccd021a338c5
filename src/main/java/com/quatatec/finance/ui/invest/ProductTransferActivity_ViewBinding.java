package com.quatatec.finance.ui.invest;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of ProductTransferActivity, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class ProductTransferActivity_ViewBinding<T extends ProductTransferActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind fails at the check instead of clearing twice.
     */
    private T target;

    /**
     * The clickable views are kept here as well as in the target's fields, so unbind can still
     * remove their listeners after it nulls those fields.
     */
    private View viewRlDefault;

    private View viewRlDeadline;

    private View viewRlEarnings;

    public ProductTransferActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id; the description names the field and
        // method in that error.
        view = finder.findRequiredView(source, R.id.rl_default, "field 'mDefaultTab' and method 'redrectDefaultTab'");
        target.mDefaultTab = finder.castView(view, R.id.rl_default, "field 'mDefaultTab'", RelativeLayout.class);
        viewRlDefault = view;
        // The debouncing listener drops clicks that arrive before the current one is handled, so a
        // double tap calls redrectDefaultTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.redrectDefaultTab();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_deadline, "field 'mDeadlineTab' and method 'redrectDeadlineTab'");
        target.mDeadlineTab = finder.castView(view, R.id.rl_deadline, "field 'mDeadlineTab'", RelativeLayout.class);
        viewRlDeadline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.redrectDeadlineTab();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_earnings, "field 'mEarningsTab' and method 'redrectEarningsTab'");
        target.mEarningsTab = finder.castView(view, R.id.rl_earnings, "field 'mEarningsTab'", RelativeLayout.class);
        viewRlEarnings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.redrectEarningsTab();
            }
        });
        target.mTvDefault = finder.findRequiredViewAsType(source, R.id.tv_default, "field 'mTvDefault'", TextView.class);
        target.mTvDeadline = finder.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTvDeadline'", TextView.class);
        target.mTvEarnings = finder.findRequiredViewAsType(source, R.id.tv_earnings, "field 'mTvEarnings'", TextView.class);
        target.mIvDeadline = finder.findRequiredViewAsType(source, R.id.iv_deadline, "field 'mIvDeadline'", ImageView.class);
        target.mIvEarnings = finder.findRequiredViewAsType(source, R.id.iv_earnings, "field 'mIvEarnings'", ImageView.class);
        // The three line views are bound as plain Views with no cast, so any view type under these
        // ids fits.
        target.mDefaultLine = finder.findRequiredView(source, R.id.defaultLine, "field 'mDefaultLine'");
        target.mDeadLine = finder.findRequiredView(source, R.id.deadLine, "field 'mDeadLine'");
        target.mEarningsLine = finder.findRequiredView(source, R.id.earningsLine, "field 'mEarningsLine'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind throws at the check above.
        this.target = null;

        target.mDefaultTab = null;
        target.mDeadlineTab = null;
        target.mEarningsTab = null;
        target.mTvDefault = null;
        target.mTvDeadline = null;
        target.mTvEarnings = null;
        target.mIvDeadline = null;
        target.mIvEarnings = null;
        target.mDefaultLine = null;
        target.mDeadLine = null;
        target.mEarningsLine = null;

        // The listeners come off through the saved references, because the target's fields are
        // already null at this point.
        viewRlDefault.setOnClickListener(null);
        viewRlDefault = null;
        viewRlDeadline.setOnClickListener(null);
        viewRlDeadline = null;
        viewRlEarnings.setOnClickListener(null);
        viewRlEarnings = null;
    }
}
