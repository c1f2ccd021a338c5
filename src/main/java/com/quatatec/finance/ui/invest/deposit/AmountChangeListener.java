package com.quatatec.finance.ui.invest.deposit;

import android.text.Html;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.invest.general.DetailInputUIHelper;

/**
 * Shows the expected profit of the typed amount in DepositContinueDetailFragment.
 */
class AmountChangeListener implements DetailInputUIHelper.InputListener {
    final DepositContinueDetailFragment owner;

    AmountChangeListener(DepositContinueDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onInputCleared() {
        // A cleared field is handled as an amount of zero.
        onAmountChanged(0);
    }

    @Override
    public void onAmountChanged(double amount) {
        // Nothing to compute before a project is bound.
        if (owner.project != null) {
            // The amount argument is not passed on; the shown text comes from getProfitText alone.
            owner.mTvProfit.setText(Html.fromHtml(owner.getString(R.string.detail_profit_amount, owner.getProfitText())));
        }
    }
}
