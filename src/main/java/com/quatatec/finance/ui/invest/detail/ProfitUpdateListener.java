/*
 * Keeps ProjectDetailFragment's profit label in step with the amount input. A cleared input shows
 * 0.00. On a change, the profit is recomputed through getProfitText, which reads the amount back
 * from the fragment's input helper instead of using the value passed in.
 */
package com.quatatec.finance.ui.invest.detail;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.invest.detail2.InvestAmountInput;

class ProfitUpdateListener implements InvestAmountInput.AmountInputListener {
    final ProjectDetailFragment fragment;

    ProfitUpdateListener(ProjectDetailFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onInputCleared() {
        this.fragment.profitText.setText(Html.fromHtml(String.format(this.fragment.getString(R.string.detail_profit_amount), new Object[]{"0.00"})));
    }

    @Override
    public void onInputChanged(double amount) {
        String profit = this.fragment.getProfitText();
        this.fragment.profitText.setText(Html.fromHtml(String.format(this.fragment.getString(R.string.detail_profit_amount), new Object[]{profit})));
        if (amount != 0.0d) {
            if (this.fragment.project.divisorAmount == -1.0d) {
            }
        }
    }
}
