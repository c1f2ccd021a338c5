/*
 * Keeps the fragment's profit label in step with the amount input. Clearing shows zero, and each
 * change fills the label from the fragment's own profit text.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.text.Html;

import com.quatatec.finance.R;

class ProfitTextUpdater implements InvestAmountInput.AmountInputListener {
    final ProjectDetailFragment fragment;

    ProfitTextUpdater(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputCleared() {
        fragment.profitText.setText(Html.fromHtml(String.format(fragment.getString(R.string.detail_profit_amount), "0.00")));
    }

    @Override
    public void onInputChanged(double amount) {
        // The typed amount is not passed on; the fragment works out the income text itself.
        String productIncome = fragment.getProfitText();
        fragment.profitText.setText(Html.fromHtml(String.format(fragment.getString(R.string.detail_profit_amount), productIncome)));
        // Buttons are refreshed only while the project is reserved.
        if (fragment.reserved) {
            fragment.updateButtons();
        }
        if (amount == 0.0 || fragment.projectDetail.divisorAmount == -1) {
        }
    }
}
