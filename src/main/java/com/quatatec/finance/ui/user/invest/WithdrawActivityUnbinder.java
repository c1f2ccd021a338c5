package com.quatatec.finance.ui.user.invest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

/**
 * Binding of UserEarnwayWithdrawActivity, made by UserEarnwayWithdrawActivity_ViewBinder: the
 * amounts, tips and inputs of the withdraw form and its submit button.
 */
public class WithdrawActivityUnbinder<T extends UserEarnwayWithdrawActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can remove the submit listener.
     */
    private View viewBtnSubmit;

    public WithdrawActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // These are the same ids the monthly-product form uses, bound here to other fields:
        // tv_total_amount shows the holding and tv_remain_amount today's remaining withdrawal.
        target.mHoldingMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mHoldingMoneyTv'", TextView.class);
        target.mEditAmount = finder.findRequiredViewAsType(source, R.id.edit_input_amount, "field 'mEditAmount'", XNInputRelativeLayout.class);
        target.mTodayRemainWithdrawTv = finder.findRequiredViewAsType(source, R.id.tv_remain_amount, "field 'mTodayRemainWithdrawTv'", TextView.class);
        target.mTipExplainTv = finder.findRequiredViewAsType(source, R.id.tv_tip_explain, "field 'mTipExplainTv'", TextView.class);
        target.mSuccessDateTipTv = finder.findRequiredViewAsType(source, R.id.tv_tip_date, "field 'mSuccessDateTipTv'", TextView.class);
        target.mEditTranPwd = finder.findRequiredViewAsType(source, R.id.edit_input_tran_pwd, "field 'mEditTranPwd'", XNInputRelativeLayout.class);
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnSubmit = view;
        // Debounced so a quick double tap reaches onClickSubmit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
        // Bound last, but every id is still required: a missing view throws here before the form
        // can be used.
        target.mTipTitleTv = finder.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTipTitleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHoldingMoneyTv = null;
        target.mEditAmount = null;
        target.mTodayRemainWithdrawTv = null;
        target.mTipExplainTv = null;
        target.mSuccessDateTipTv = null;
        target.mEditTranPwd = null;
        target.mBtnSubmit = null;
        target.mTipTitleTv = null;

        // Removing the listener drops its reference to the activity.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
