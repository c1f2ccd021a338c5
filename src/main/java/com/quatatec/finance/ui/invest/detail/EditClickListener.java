/*
 * Records a click statistic each time the keyboard edit text reports a tap on itself, and does
 * nothing else.
 */
package com.quatatec.finance.ui.invest.detail;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class EditClickListener implements XNKeyBoardEditText.OnEditOnClickListener {
  final InvestDetailActivity owner;

  EditClickListener(InvestDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onEditOnClick() {
    ClickStatistics.recordClick("90013");
  }
}
