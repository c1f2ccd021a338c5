/*
 * Receives the string that ServiceCallHolder.requestServiceCall delivers and stores it in the
 * activity's errorDetail, which the network-failure result message later includes.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.span.ServiceCallHolder;

class AgreementLoadListener implements ServiceCallHolder.ServiceCallCallback {
    final PayConfirmActivity payActivity;

    AgreementLoadListener(PayConfirmActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onServiceCall(String res) {
        payActivity.errorDetail = res;
    }
}
