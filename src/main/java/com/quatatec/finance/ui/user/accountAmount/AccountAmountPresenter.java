package com.quatatec.finance.ui.user.accountAmount;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the account details page; its owner shows what it is handed (showAmountOrIncome), so
 * there is nothing to load when it is shown.
 */
class AccountAmountPresenter extends FragmentPresenter {
    final AccountAmountItemFragment fragment;

    /**
     * Only the fragment is kept. This class adds no behaviour of its own.
     */
    AccountAmountPresenter(AccountAmountItemFragment fragment) {
        this.fragment = fragment;
    }
}
