package com.quatatec.finance.ui.user.repayment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of RepaymentActivity, made by RepaymentActivity_ViewBinder: the title bar's right text
 * and its click handler.
 */
public class RepaymentActivity_ViewBinding<T extends RepaymentActivity> implements Unbinder {
    private T target;

    /**
     * Kept apart from mTvTitleRight so that the handler can still be detached in unbind after the
     * field is nulled.
     */
    private View viewTitlebarTvRight;

    public RepaymentActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTvTitleRight' and method 'onClickRightBtn'");
        target.mTvTitleRight = finder.castView(view, R.id.titlebar_tv_right, "field 'mTvTitleRight'", TextView.class);
        viewTitlebarTvRight = view;
        // Rapid repeat taps on the title bar text are dropped, so a burst of taps runs
        // onClickRightBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRightBtn();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleRight = null;

        viewTitlebarTvRight.setOnClickListener(null);
        viewTitlebarTvRight = null;
    }
}
