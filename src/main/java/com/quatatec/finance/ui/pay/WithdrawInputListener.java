/*
 * Receives the service call string from ServiceCallHolder and stores it in
 * CurrentWithdrawActivity's serviceCall field, replacing any earlier value.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.span.ServiceCallHolder;

class WithdrawInputListener implements ServiceCallHolder.ServiceCallCallback {

    final CurrentWithdrawActivity activity;

    WithdrawInputListener(CurrentWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceCall(String serviceCall) {
        activity.serviceCall = serviceCall;
    }
}
