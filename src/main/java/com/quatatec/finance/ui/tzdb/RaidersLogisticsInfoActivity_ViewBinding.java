package com.quatatec.finance.ui.tzdb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.rey.material.widget.Button;

/**
 * Binding of RaidersLogisticsInfoActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class RaidersLogisticsInfoActivity_ViewBinding<T extends RaidersLogisticsInfoActivity> implements Unbinder {
    private T target;

    private View viewIvClose;

    private View viewBtnKnow;

    public RaidersLogisticsInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each of these views carries both a field and a click method. Binding fails, naming both,
        // if either view is missing.
        view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClickClose'");
        target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        // Kept so unbind can remove this listener after mIvClose is cleared.
        viewIvClose = view;
        // Debounced, so a quick double tap calls onClickClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_know, "field 'mBtnKnow' and method 'onClickKnow'");
        target.mBtnKnow = finder.castView(view, R.id.btn_know, "field 'mBtnKnow'", Button.class);
        // Kept so unbind can remove this listener after mBtnKnow is cleared.
        viewBtnKnow = view;
        // Debounced, so a quick double tap calls onClickKnow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickKnow();
            }
        });
        target.mTvTip = finder.findRequiredViewAsType(source, R.id.tv_logistics_tip, "field 'mTvTip'", TextView.class);
        target.mTvCode = finder.findRequiredViewAsType(source, R.id.tv_logistics_code, "field 'mTvCode'", TextView.class);
        target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // Bound as a plain View, so any view type with this id is accepted.
        target.mContainer = finder.findRequiredView(source, R.id.rl_container, "field 'mContainer'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.mTvTip = null;
        target.mTvCode = null;
        target.mTvAddress = null;
        target.mIvClose = null;
        target.mBtnKnow = null;
        target.mContainer = null;

        // Both listeners capture the target, so they must be removed or the views keep the
        // activity reachable.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnKnow.setOnClickListener(null);
        viewBtnKnow = null;
    }
}
