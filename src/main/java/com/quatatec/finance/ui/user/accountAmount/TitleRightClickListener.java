package com.quatatec.finance.ui.user.accountAmount;

import android.view.View;

import com.quatatec.finance.ui.user.fundrecord.FundRecordActivity;

/**
 * The title's right button (资金明细) opens the fund records.
 */
class TitleRightClickListener implements View.OnClickListener {
    final AccountAmountGroupFragment fragment;

    TitleRightClickListener(AccountAmountGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The host activity is read at click time, not when the listener is made.
        FundRecordActivity.start(fragment.getActivity());
    }
}
