/*
 * Wires UserCurrentProjectActivity to its layout: each listed view is looked up through the
 * finder, cast and stored in a field of the target. inject binds ten text views and the invest
 * button. It also attaches debouncing click listeners that forward clicks from five views to the
 * target's handler methods; ButterKnife ignores rapid repeated clicks with these listeners. reset
 * nulls the eleven view fields, and it is the only cleanup. The views that only carry a listener
 * have no field and are not touched by reset.
 */
package com.quatatec.finance.ui.user.invest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatatec.finance.R;

public class UserCurrentProjectActivity$$ViewInjector<T extends UserCurrentProjectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in source, so every one
    // of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_current_project_total_amount, "field 'mTvProjectTotalAmount'");
    target.mTvProjectTotalAmount = finder.castView(view, R.id.tv_current_project_total_amount, "field 'mTvProjectTotalAmount'");
    view = finder.findRequiredView(source, R.id.tv_earnings, "field 'mTvEarnings'");
    target.mTvEarnings = finder.castView(view, R.id.tv_earnings, "field 'mTvEarnings'");
    view = finder.findRequiredView(source, R.id.tv_totalarnings, "field 'mTvTotalarnings'");
    target.mTvTotalarnings = finder.castView(view, R.id.tv_totalarnings, "field 'mTvTotalarnings'");
    view = finder.findRequiredView(source, R.id.tv_earnings_per_unit, "field 'mTvEarningsPerUnit'");
    target.mTvEarningsPerUnit = finder.castView(view, R.id.tv_earnings_per_unit, "field 'mTvEarningsPerUnit'");
    view = finder.findRequiredView(source, R.id.tv_annual_rate, "field 'mTvAnnualRate'");
    target.mTvAnnualRate = finder.castView(view, R.id.tv_annual_rate, "field 'mTvAnnualRate'");
    view = finder.findRequiredView(source, R.id.tv_earnings_type, "field 'mTvEarningsType'");
    target.mTvEarningsType = finder.castView(view, R.id.tv_earnings_type, "field 'mTvEarningsType'");
    view = finder.findRequiredView(source, R.id.tv_withdraw_fee, "field 'mTvWithdrawFee'");
    target.mTvWithdrawFee = finder.castView(view, R.id.tv_withdraw_fee, "field 'mTvWithdrawFee'");
    view = finder.findRequiredView(source, R.id.tv_earnings_start_date, "field 'mTvEarningsStartDate'");
    target.mTvEarningsStartDate = finder.castView(view, R.id.tv_earnings_start_date, "field 'mTvEarningsStartDate'");
    view = finder.findRequiredView(source, R.id.tv_min_earnings_amount, "field 'mTvMinEarningsAmount'");
    target.mTvMinEarningsAmount = finder.castView(view, R.id.tv_min_earnings_amount, "field 'mTvMinEarningsAmount'");
    view = finder.findRequiredView(source, R.id.tv_min_invest_amount, "field 'mTvMinInvestAmount'");
    target.mTvMinInvestAmount = finder.castView(view, R.id.tv_min_invest_amount, "field 'mTvMinInvestAmount'");
    // The invest button is the only view with both a stored field and a click handler. The clicked
    // view is passed through to onClickInvest.
    view = finder.findRequiredView(source, R.id.btn_invest, "field 'mBtnInvestSubmit' and method 'onClickInvest'");
    target.mBtnInvestSubmit = finder.castView(view, R.id.btn_invest, "field 'mBtnInvestSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClickInvest(v);
        }
      });
    // These two rows and the title-bar text have no field, only a listener; their handlers take no
    // view argument.
    view = finder.findRequiredView(source, R.id.earnings_linear, "method 'onClickEarningsLinear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClickEarningsLinear();
        }
      });
    view = finder.findRequiredView(source, R.id.totalearnings_linear, "method 'onClickTotalEarningsLinear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClickTotalEarningsLinear();
        }
      });
    view = finder.findRequiredView(source, R.id.titlebar_tv_right, "method 'onClickRightButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClickRightButton();
        }
      });
    // Like the invest button, the clicked view is passed to the handler.
    view = finder.findRequiredView(source, R.id.btn_widthdraw, "method 'onClickWidthdraw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClickWidthdraw(v);
        }
      });
  }

  /**
   * Only fields are cleared; listeners set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.mTvProjectTotalAmount = null;
    target.mTvEarnings = null;
    target.mTvTotalarnings = null;
    target.mTvEarningsPerUnit = null;
    target.mTvAnnualRate = null;
    target.mTvEarningsType = null;
    target.mTvWithdrawFee = null;
    target.mTvEarningsStartDate = null;
    target.mTvMinEarningsAmount = null;
    target.mTvMinInvestAmount = null;
    target.mBtnInvestSubmit = null;
  }
}
