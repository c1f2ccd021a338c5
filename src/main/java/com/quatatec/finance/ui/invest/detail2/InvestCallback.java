/*
 * Passes amount-input events from InvestAmountInput to the owning ProjectDetailFragment2. Clearing
 * the input shows a profit of "0.00". Each change recomputes the profit text and, in loan mode,
 * also refreshes the accounts.
 */
package com.quatatec.finance.ui.invest.detail2;

class InvestCallback implements InvestAmountInput.AmountInputListener {
    final ProjectDetailFragment2 owner;

    InvestCallback(ProjectDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onInputCleared() {
        owner.renderProfit("0.00");
    }

    @Override
    public void onInputChanged(double amount) {
        owner.renderProfit(owner.calcProfitText());
        if (owner.isLoanMode) {
            owner.refreshAccounts();
        }

        if (amount == 0.0d || owner.project.divisorAmount == -1.0d) {
        }
    }
}
