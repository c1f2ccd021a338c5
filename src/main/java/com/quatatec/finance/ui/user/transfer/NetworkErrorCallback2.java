/*
 * Receives a service number from ServiceCallHolder and stores, in the activity, a failure message
 * built from the parent title and that number. The failed-submit result page shows this message.
 */
package com.quatatec.finance.ui.user.transfer;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.ServiceCallHolder;

class NetworkErrorCallback2 implements ServiceCallHolder.ServiceCallCallback {
	final MonthlyWithdrawActivity activity;

    NetworkErrorCallback2(MonthlyWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceCall(String serviceNumber) {
        activity.failMessage = activity.getString(R.string.current_earnway_withdraw_fail_network_tip,
                activity.parentTitle, serviceNumber);
    }
}
