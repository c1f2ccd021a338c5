/*
 * Wires the withdraw screen's eight views into a MonthlyProjectWithdrawActivity. inject finds each
 * required view by id in the source, casts it to the target field's type and assigns it. reset
 * nulls the same eight fields so the target stops holding views. Only the submit button gets a
 * click listener: a WithdrawSubmitClickListener holding this injector and the target.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class MonthlyProjectWithdrawActivity$$ViewInjector<T extends com.quatatec.finance.ui.pay.MonthlyProjectWithdrawActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its quoted description if the layout lacks the id, so the
        // withdraw layout must hold all eight ids.
        view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'mTvTotalAmount'");
        target.mTvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'mTvTotalAmount'");
        view = finder.findRequiredView(source, R.id.edit_input_amount, "field 'mEditAmount'");
        target.mEditAmount = finder.castView(view, R.id.edit_input_amount, "field 'mEditAmount'");
        view = finder.findRequiredView(source, R.id.edit_input_tran_pwd, "field 'mEditTranPwd'");
        target.mEditTranPwd = finder.castView(view, R.id.edit_input_tran_pwd, "field 'mEditTranPwd'");
        view = finder.findRequiredView(source, R.id.tv_tip_date, "field 'mTvTipDate'");
        target.mTvTipDate = finder.castView(view, R.id.tv_tip_date, "field 'mTvTipDate'");
        view = finder.findRequiredView(source, R.id.tv_tip_explain, "field 'mTvTipExplain'");
        target.mTvTipExplain = finder.castView(view, R.id.tv_tip_explain, "field 'mTvTipExplain'");
        view = finder.findRequiredView(source, R.id.tv_tip_title, "field 'mTvTipTitle'");
        target.mTvTipTitle = finder.castView(view, R.id.tv_tip_title, "field 'mTvTipTitle'");
        // One lookup both fills mBtnSubmit and attaches the listener, so the description names the
        // field and the onClickSubmit handler.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(
                new WithdrawSubmitClickListener(this, target)
        );
        // Each lookup is independent of the others, so binding this view after the submit listener
        // changes nothing about either.
        view = finder.findRequiredView(source, R.id.tv_remain_amount, "field 'mTvRemainAmount'");
        target.mTvRemainAmount = finder.castView(view, R.id.tv_remain_amount, "field 'mTvRemainAmount'");
    }

    @Override public void reset(T target) {
        target.mTvTotalAmount = null;
        target.mEditAmount = null;
        target.mEditTranPwd = null;
        target.mTvTipDate = null;
        target.mTvTipExplain = null;
        target.mTvTipTitle = null;
        target.mBtnSubmit = null;
        target.mTvRemainAmount = null;
    }
}
