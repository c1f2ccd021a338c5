/*
 * Keeps InvestDetailActivity's profit line in step with the amount input. A cleared input shows
 * 0.00, and any change shows the result of the owner's getProfitText.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.invest.detail2.InvestAmountInput;

class ProfitDisplayCallback implements InvestAmountInput.AmountInputListener {
  final InvestDetailActivity owner;

  ProfitDisplayCallback(InvestDetailActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onInputCleared() {
    // The formatted string is parsed by Html.fromHtml, so any markup in the detail_profit_amount
    // resource is rendered.
    owner.profitText.setText(Html.fromHtml(String.format(owner.getString(R.string.detail_profit_amount), "0.00")));
  }

  @Override
  public void onInputChanged(double value) {
    String profitAmountStr = owner.getProfitText();
    owner.profitText.setText(Html.fromHtml(String.format(owner.getString(R.string.detail_profit_amount), profitAmountStr)));
  }
}
