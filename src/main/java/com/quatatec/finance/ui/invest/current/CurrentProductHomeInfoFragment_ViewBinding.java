package com.quatatec.finance.ui.invest.current;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of CurrentProductHomeInfoFragment, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class CurrentProductHomeInfoFragment_ViewBinding<T extends CurrentProductHomeInfoFragment> implements Unbinder {
    private T target;

    /**
     * Kept so that unbind can detach the click listener after the field itself is cleared.
     */
    private View viewBtnInvest;

    public CurrentProductHomeInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mRlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mTvRemainingBalance = finder.findRequiredViewAsType(source, R.id.tv_remaining_balance, "field 'mTvRemainingBalance'", TextView.class);
        target.mTvAnnunalRate = finder.findRequiredViewAsType(source, R.id.tv_annual_rate, "field 'mTvAnnunalRate'", TextView.class);
        target.mTvEarningPerUnit = finder.findRequiredViewAsType(source, R.id.tv_earnings_per_unit, "field 'mTvEarningPerUnit'", TextView.class);
        target.mViewProgress = finder.findRequiredViewAsType(source, R.id.view_progress, "field 'mViewProgress'", LinearLayout.class);
        target.mInvestTip = finder.findRequiredViewAsType(source, R.id.project_detail_info, "field 'mInvestTip'", TextView.class);
        // One lookup serves both the field and the click handler, so the error text for a missing
        // view names both.
        view = finder.findRequiredView(source, R.id.btn_invest, "field 'mBtnSubmit' and method 'onClickInvest'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_invest, "field 'mBtnSubmit'", Button.class);
        viewBtnInvest = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // double tap invests once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvest(p0);
            }
        });
        target.mTvProjectDesTip = finder.findRequiredViewAsType(source, R.id.tv_project_des_tip, "field 'mTvProjectDesTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.mRlTop = null;
        target.mTvRemainingBalance = null;
        target.mTvAnnunalRate = null;
        target.mTvEarningPerUnit = null;
        target.mViewProgress = null;
        target.mInvestTip = null;
        target.mBtnSubmit = null;
        target.mTvProjectDesTip = null;

        viewBtnInvest.setOnClickListener(null);
        viewBtnInvest = null;
    }
}
