package com.quatatec.finance.ui.invest.deposit;

import android.view.View;

import com.quatatec.finance.R;

/**
 * Clicks of the bottom buy panel; only the join area leads on, to the buy checks.
 */
class DepositClickListener implements View.OnClickListener {
    final DepositContinueDetailActivity owner;

    DepositClickListener(DepositContinueDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id are ignored.
        if (v.getId() == R.id.ll_join) {
            owner.onJoinClick();
        }
    }
}
