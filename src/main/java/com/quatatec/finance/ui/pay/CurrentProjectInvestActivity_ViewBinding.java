package com.quatatec.finance.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of CurrentProjectInvestActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class CurrentProjectInvestActivity_ViewBinding<T extends CurrentProjectInvestActivity> implements Unbinder {
    private T target;

    private View viewTvUserRecharge;

    private View viewBtnSubmit;

    public CurrentProjectInvestActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Recharge has a click handler but no field. The view is kept only so its listener can be
        // cleared on unbind.
        view = finder.findRequiredView(source, R.id.tv_user_recharge, "method 'onClickRecharge'");
        viewTvUserRecharge = view;
        // Debounced, so a repeat tap within the same frame does not open recharge twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecharge(p0);
            }
        });
        // Submit is bound both as a field and as a click target. That is why it has a castView and
        // a kept view.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        // Debounced, so a repeat tap within the same frame does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        // Each id below must exist in the layout. A missing one throws during binding.
        target.mTvTipDate = finder.findRequiredViewAsType(source, R.id.tv_tip_date, "field 'mTvTipDate'", TextView.class);
        target.mEditAmount = finder.findRequiredViewAsType(source, R.id.edit_input_amount, "field 'mEditAmount'", XNInputRelativeLayout.class);
        target.mTvMaxInvestAmount = finder.findRequiredViewAsType(source, R.id.tv_max_invest_amount, "field 'mTvMaxInvestAmount'", TextView.class);
        target.mTvUserRemaining = finder.findRequiredViewAsType(source, R.id.tv_user_remount, "field 'mTvUserRemaining'", TextView.class);
        target.mTvTipTitle = finder.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
        target.mTvTipExplain = finder.findRequiredViewAsType(source, R.id.tv_tip_explain, "field 'mTvTipExplain'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTipDate = null;
        target.mEditAmount = null;
        target.mTvMaxInvestAmount = null;
        target.mTvUserRemaining = null;
        target.mTvTipTitle = null;
        target.mTvTipExplain = null;
        target.mBtnSubmit = null;

        // Both listeners are removed so the views stop reaching the activity after unbind.
        viewTvUserRecharge.setOnClickListener(null);
        viewTvUserRecharge = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
