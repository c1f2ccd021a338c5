/*
 * Reacts when the checked button in DepositDetailActivity's radio group changes. It gives the
 * checked button the shared selected background and highlight colour, and resets the other two
 * buttons' colour and background. It then stores the matching repayMode code on the owner and
 * records a click statistic. Finally it rebinds the cached selectInfo, if there is one, so the
 * view reflects the new repayMode.
 */
package com.quatatec.finance.ui.invest.detail;

import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ClickStatistics;

class DepositSelectListener implements RadioGroup.OnCheckedChangeListener {
  final DepositDetailActivity owner;
  /**
   * A single Drawable supplied by the owner, used as the background of whichever button is
   * checked.
   */
  final Drawable selectedBackground;

  DepositSelectListener(DepositDetailActivity owner, Drawable selectedBackground) {
    this.owner = owner;
    this.selectedBackground = selectedBackground;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    // An unknown checkedId matches no case, so the styling and repayMode stay unchanged, but the
    // rebind below still runs.
    switch (checkedId) {
      case R.id.deposit_select_radioButton_all:
        owner.setBackgroundCompat(owner.allRadioButton, selectedBackground);
        owner.allRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_select_color));
        owner.firstRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_color));
        owner.secondRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_color));
        owner.setBackgroundCompat(owner.firstRadioButton, null);
        owner.setBackgroundCompat(owner.secondRadioButton, null);
        // repayMode is -1 for the all button, 5 for the first button and 6 for the second, and the
        // owner keeps this value after the listener returns.
        owner.repayMode = -1;
        ClickStatistics.recordClick("90088");
        break;
      case R.id.deposit_select_radioButton_1:
        owner.setBackgroundCompat(owner.firstRadioButton, selectedBackground);
        owner.allRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_color));
        owner.firstRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_select_color));
        owner.secondRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_color));
        owner.setBackgroundCompat(owner.allRadioButton, null);
        owner.setBackgroundCompat(owner.secondRadioButton, null);
        owner.repayMode = 5;
        ClickStatistics.recordClick("90089");
        break;
      case R.id.deposit_select_radioButton_2:
        owner.setBackgroundCompat(owner.secondRadioButton, selectedBackground);
        owner.allRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_color));
        owner.firstRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_color));
        owner.secondRadioButton.setTextColor(ContextCompat.getColor(owner, R.color.item_make_cash_select_color));
        owner.setBackgroundCompat(owner.allRadioButton, null);
        owner.setBackgroundCompat(owner.firstRadioButton, null);
        owner.repayMode = 6;
        ClickStatistics.recordClick("90090");
        break;
    }
    // selectInfo may be null before the owner has stored any, and the rebind is skipped in that
    // case.
    if (owner.selectInfo != null) {
      owner.bindSelectInfo(owner.selectInfo);
    }
  }
}
