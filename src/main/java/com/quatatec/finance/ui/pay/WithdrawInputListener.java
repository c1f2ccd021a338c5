package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.helper.ServiceCallHelper;

/**
 * Stores the service call number it receives on the activity for later use.
 */
class WithdrawInputListener implements ServiceCallHelper.ServiceCallCallback {

    final CurrentWithdrawActivity activity;

    WithdrawInputListener(CurrentWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceCall(String serviceCall) {
        activity.serviceCall = serviceCall;
    }
}
