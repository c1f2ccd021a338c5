package com.quatatec.finance.ui.user.accountAmount;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccount;

/**
 * Shows the earnings and their chart once the page has been laid out.
 */
class AccountResponseRunnable implements Runnable {
    final AccountAmountFragment fragment;
    final Response<UserAccount> response;

    AccountResponseRunnable(AccountAmountFragment fragment, Response<UserAccount> response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        // The fragment may be detached by the time this runs, or the answer may have no data.
        // Either way, the values already shown stay.
        if (fragment.getActivity() == null || response.data == null) {
            return;
        }
        fragment.showAmounts(response.data);
        fragment.updatePieChart(response.data);
    }
}
