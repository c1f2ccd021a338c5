/*
 * Receives a string from the service-call holder and stores it on the bind-card activity as the
 * bank name used in the unsupported-bank dialog.
 */
package com.quatatec.finance.ui.bank;

import com.quatatec.finance.core.span.ServiceCallHolder;

class InputTextCallback implements ServiceCallHolder.ServiceCallCallback {

    final BindCardViewCallback viewCallback;

    InputTextCallback(BindCardViewCallback callback) {
        viewCallback = callback;
    }

    @Override
    public void onServiceCall(String service) {
        viewCallback.activity.unsupportedBankName = service;
    }
}
