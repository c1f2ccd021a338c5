package com.quatatec.finance.ui.tzdb;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of RaidersWinDialogActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class RaidersWinDialogActivity_ViewBinding<T extends RaidersWinDialogActivity> implements Unbinder {
    private T target;

    private View viewIvClose;

    public RaidersWinDialogActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        target.mRlFrame = finder.findRequiredView(source, R.id.rl_frame, "field 'mRlFrame'");
        target.mContainer = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlFrame = null;
        target.mIvClose = null;
        target.mContainer = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
    }
}
