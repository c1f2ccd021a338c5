/*
 * Updates the activity's profit text whenever the amount input changes or is cleared.
 */
package com.quatatec.finance.ui.financial.detail;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.invest.detail2.InvestAmountInput.AmountInputListener;

class InvestProfitCallback implements AmountInputListener {
    final FixInvestDetailActivity owner;

    InvestProfitCallback(FixInvestDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onInputCleared() {
        // A cleared input shows the profit formatted as 0.00 instead of computing it.
        owner.profitText.setText(Html.fromHtml(String.format(owner.getString(R.string.fix_project_profit_amount), "0.00")));
    }

    @Override
    public void onInputChanged(double investMoney) {
        // The profit comes from the activity's calcProfitText rather than from the investMoney
        // argument.
        String profitAmount = owner.calcProfitText();
        owner.profitText.setText(Html.fromHtml(String.format(owner.getString(R.string.fix_project_profit_amount), profitAmount)));
    }
}
