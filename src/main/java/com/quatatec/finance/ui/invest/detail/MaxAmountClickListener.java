/*
 * Fills the amount field with the most the user can put in: the smaller of the XN account balance
 * and the owner's totalAmount, formatted to two decimals.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.Editable;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.StringUtils;

@NBSInstrumented
class MaxAmountClickListener implements View.OnClickListener {
  final DepositDetailActivity owner;

  MaxAmountClickListener(DepositDetailActivity owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    double xnBalance = AccountManager.getInstance().getUserInfo2().getMoneyByAccountType("XN");
    // For example, a balance of 1200.5 and a totalAmount of 800 give 800, which formatTwoDecimals
    // then turns into the field's text.
    double max = Math.min(xnBalance, owner.totalAmount);
    owner.amountEditText.setText(StringUtils.formatTwoDecimals(max));
    Editable text = owner.amountEditText.getText();
    // The cursor moves to the end of the new text.
    owner.amountEditText.setSelection(text.toString().length());
    NBSEventTraceEngine.onClickEventExit();
  }
}
