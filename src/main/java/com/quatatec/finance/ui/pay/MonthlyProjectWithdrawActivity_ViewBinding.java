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
 * Binding of MonthlyProjectWithdrawActivity, made by its _ViewBinder: the views it binds and their click handlers.
 */
public class MonthlyProjectWithdrawActivity_ViewBinding<T extends MonthlyProjectWithdrawActivity> implements Unbinder {
    /**
     * Nulled by unbind; that null makes a second unbind throw.
     */
    private T target;

    private View viewBtnSubmit;

    /**
     * Every view is required. A missing id or a mismatched class throws here naming the quoted
     * field, so the layout must carry all eight ids.
     */
    public MonthlyProjectWithdrawActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        // Only submit gets a handler; debouncing keeps a quick second tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        target.mTvTotalAmount = finder.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        target.mEditAmount = finder.findRequiredViewAsType(source, R.id.edit_input_amount, "field 'mEditAmount'", XNInputRelativeLayout.class);
        // The transaction password input is bound like the amount input, as an
        // XNInputRelativeLayout.
        target.mEditTranPwd = finder.findRequiredViewAsType(source, R.id.edit_input_tran_pwd, "field 'mEditTranPwd'", XNInputRelativeLayout.class);
        target.mTvTipDate = finder.findRequiredViewAsType(source, R.id.tv_tip_date, "field 'mTvTipDate'", TextView.class);
        target.mTvRemainAmount = finder.findRequiredViewAsType(source, R.id.tv_remain_amount, "field 'mTvRemainAmount'", TextView.class);
        target.mTvTipExplain = finder.findRequiredViewAsType(source, R.id.tv_tip_explain, "field 'mTvTipExplain'", TextView.class);
        target.mTvTipTitle = finder.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTotalAmount = null;
        target.mEditAmount = null;
        target.mEditTranPwd = null;
        target.mTvTipDate = null;
        target.mTvRemainAmount = null;
        target.mTvTipExplain = null;
        target.mTvTipTitle = null;
        target.mBtnSubmit = null;

        // The listener holds the target, so removing it keeps the button from keeping the activity
        // alive.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
