package com.quatatec.finance.ui.user.invest;

import android.view.View;

/**
 * Clicks on the yesterday and total earnings rows of the monthly list header open the earnings
 * history with the last total earnings received.
 */
class UserMonthlyProjectClickListener implements View.OnClickListener {
    final UserMonthlyProjectFragment fragment;

    UserMonthlyProjectClickListener(UserMonthlyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // totalEarnings is read at click time, not when the listener is made, so the latest value
        // the fragment stored is passed.
        UserCurrentEarningHistoryActivity.start(fragment.getActivity(), fragment.totalEarnings,
                UserCurrentEarningHistoryFragment.TYPE_EARNINGS);
    }
}
