package com.quatatec.finance.ui.user.accountAmount;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserAccountV2;
import com.quatatec.finance.utils.FormatUtils;

/**
 * Shows the total, the chart and the rows of the asset list once the page has been laid out.
 */
class AccountV2ResponseRunnable implements Runnable {
    final AccountAmountListFragment fragment;
    final Response<UserAccountV2> response;

    AccountV2ResponseRunnable(AccountAmountListFragment fragment, Response<UserAccountV2> response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        UserAccountV2 account = response.data;
        // A detached fragment or an answer without data leaves the page as it was.
        if (fragment.getActivity() == null || account == null) {
            return;
        }
        // The total comes from totalAssets. The chart and the rows are then built from the same
        // answer.
        fragment.totalText.setText(FormatUtils.formatCurrency(true, account.totalAssets));
        fragment.updatePieChart(account);
        fragment.showClassifyList(account);
    }
}
