/*
 * Wires the invest screen's views into a MonthlyProjectInvestActivity. inject looks up each
 * required view by its resource id in the source, casts it to the target field's type and stores
 * it. It then attaches click listeners for submit and recharge, each holding this injector and the
 * target. reset clears the same seven fields so the target drops its view references. The recharge
 * button only gets a listener and is never stored, so reset has nothing of it to clear.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class MonthlyProjectInvestActivity$$ViewInjector<T extends com.quatatec.finance.ui.pay.MonthlyProjectInvestActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // must contain every id looked up here; the description names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_user_remount, "field 'mTvUserRemaining'");
        target.mTvUserRemaining = finder.castView(view, R.id.tv_user_remount, "field 'mTvUserRemaining'");
        view = finder.findRequiredView(source, R.id.tv_max_invest_amount, "field 'mTvMaxInvestAmount'");
        target.mTvMaxInvestAmount = finder.castView(view, R.id.tv_max_invest_amount, "field 'mTvMaxInvestAmount'");
        view = finder.findRequiredView(source, R.id.edit_input_amount, "field 'mEditAmount'");
        target.mEditAmount = finder.castView(view, R.id.edit_input_amount, "field 'mEditAmount'");
        view = finder.findRequiredView(source, R.id.tv_tip_explain, "field 'mTvTipExplain'");
        target.mTvTipExplain = finder.castView(view, R.id.tv_tip_explain, "field 'mTvTipExplain'");
        view = finder.findRequiredView(source, R.id.tv_tip_title, "field 'mTvTipTitle'");
        target.mTvTipTitle = finder.castView(view, R.id.tv_tip_title, "field 'mTvTipTitle'");
        view = finder.findRequiredView(source, R.id.tv_tip_date, "field 'mTvTipDate'");
        target.mTvTipDate = finder.castView(view, R.id.tv_tip_date, "field 'mTvTipDate'");
        // One lookup serves both the mBtnSubmit field and its click listener, which is why the
        // description names the field and the handler.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(
                new SubmitClickListener(this, target)
        );
        // Only a listener is set here; no field keeps this button.
        view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onClickRecharge'");
        view.setOnClickListener(
                new RechargeClickListener(this, target)
        );
    }

    @Override public void reset(T target) {
        target.mTvUserRemaining = null;
        target.mTvMaxInvestAmount = null;
        target.mEditAmount = null;
        target.mTvTipExplain = null;
        target.mTvTipTitle = null;
        target.mTvTipDate = null;
        target.mBtnSubmit = null;
    }
}
