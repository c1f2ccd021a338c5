package com.quatatec.finance.ui.user.fundrecord;

import android.content.Context;
import android.content.Intent;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * The record list's broadcasts: a finished request turns the filters back on; a total amount is
 * shown under the filters.
 */
class RecordBroadcastRunnable extends ContextRunnable {
    final FundRecordContianerFragment.RecordBroadcastReceiver receiver;
    final Intent intent;

    RecordBroadcastRunnable(FundRecordContianerFragment.RecordBroadcastReceiver receiver, Context context, Intent intent) {
        super(context);
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void postRun() {
        FundRecordContianerFragment fragment = receiver.getFragment();
        // Actions are matched as exact strings. Any other action does nothing.
        if ("com.quatatec.finance.fund.record.request.complete".equals(intent.getAction())) {
            // A finished request turns the filter selectors back on.
            fragment.setSelectorsEnabled(true);
        } else if ("com.quatatec.finance.fund.record.total.amount".equals(intent.getAction())) {
            // The amount extra is keyed by FundRecordFragment.TAG, and a missing extra shows 0.
            fragment.showTotalAmount(intent.getDoubleExtra(FundRecordFragment.TAG, 0));
        }
    }
}
