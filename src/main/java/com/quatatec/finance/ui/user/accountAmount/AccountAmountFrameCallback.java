package com.quatatec.finance.ui.user.accountAmount;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the earnings tab: asks for the account again each time the tab is shown.
 */
class AccountAmountFrameCallback extends FragmentPresenter {
    final AccountAmountFragment fragment;

    AccountAmountFrameCallback(AccountAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // The request is skipped until the view delegate exists, so a resume before the view is
        // built does nothing.
        if (fragment.getViewDelegate() != null) {
            fragment.requestAccountData();
        }
    }
}
