package com.quatatec.finance.ui.user.autoinvest.renew;

import android.view.View;

import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;

/**
 * The empty view's setting button: opens my investments, where a renewal is set.
 */
class RenewListClickListener implements View.OnClickListener {
    final RenewListFragment fragment;

    RenewListClickListener(RenewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click is counted before the screen opens.
        ClickStatistics.recordClick("70037");
        // Opened from the fragment's host activity.
        InvestRecordActivity.start(fragment.getActivity());
    }
}
