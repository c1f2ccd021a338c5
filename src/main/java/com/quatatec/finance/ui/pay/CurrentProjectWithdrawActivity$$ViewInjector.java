/*
 * Binds CurrentProjectWithdrawActivity's views. inject looks up eight views by id in source, casts
 * each into the matching target field, and hooks the submit button to target.onClickSubmit; reset
 * sets those fields back to null. Every lookup is required, so a layout missing any of these ids
 * makes inject fail, with the quoted text naming the field or method in the error.
 */
package com.quatatec.finance.ui.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;

// Generated code from Butter Knife. Do not modify!
public class CurrentProjectWithdrawActivity$$ViewInjector<T extends CurrentProjectWithdrawActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'mTvTotalAmount'");
    target.mTvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'mTvTotalAmount'");
    view = finder.findRequiredView(source, R.id.edit_input_amount, "field 'mEditAmount'");
    target.mEditAmount = finder.castView(view, R.id.edit_input_amount, "field 'mEditAmount'");
    view = finder.findRequiredView(source, R.id.edit_input_tran_pwd, "field 'mEditTranPwd'");
    target.mEditTranPwd = finder.castView(view, R.id.edit_input_tran_pwd, "field 'mEditTranPwd'");
    view = finder.findRequiredView(source, R.id.tv_tip_date, "field 'mTvTipDate'");
    target.mTvTipDate = finder.castView(view, R.id.tv_tip_date, "field 'mTvTipDate'");
    view = finder.findRequiredView(source, R.id.tv_remain_amount, "field 'mTvRemainAmount'");
    target.mTvRemainAmount = finder.castView(view, R.id.tv_remain_amount, "field 'mTvRemainAmount'");
    view = finder.findRequiredView(source, R.id.tv_tip_explain, "field 'mTvTipExplain'");
    target.mTvTipExplain = finder.castView(view, R.id.tv_tip_explain, "field 'mTvTipExplain'");
    view = finder.findRequiredView(source, R.id.tv_tip_title, "field 'mTvTipTitle'");
    target.mTvTipTitle = finder.castView(view, R.id.tv_tip_title, "field 'mTvTipTitle'");
    // This view serves both a field and a click method, so its description names both. The
    // debounced listener keeps rapid repeat taps from each reaching onClickSubmit.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClickSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClickSubmit(clicked);
        }
      });
  }

  /**
   * Nulls each field assigned in inject; the click listener stays on the button view itself.
   */
  @Override public void reset(T target) {
    target.mTvTotalAmount = null;
    target.mEditAmount = null;
    target.mEditTranPwd = null;
    target.mTvTipDate = null;
    target.mTvRemainAmount = null;
    target.mTvTipExplain = null;
    target.mTvTipTitle = null;
    target.mBtnSubmit = null;
  }
}
