package com.quatatec.finance.ui.invest.deposit;

import com.quatatec.finance.ui.invest.general.DetailInputUIHelper;

/**
 * Shows the expected profit again whenever the typed amount changes or is cleared.
 */
class DepositInputListener implements DetailInputUIHelper.InputListener {
    final DepositContinueDetailActivity owner;

    DepositInputListener(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onInputCleared() {
        // Both events redraw through showProfit; the amount argument is not passed on.
        owner.showProfit();
    }

    @Override
    public void onAmountChanged(double amount) {
        owner.showProfit();
    }
}
