/*
 * Service call callback that stores the string it receives, named phone, in the controller's
 * sessionToken field, replacing any earlier value.
 */
package com.quatatec.finance.ui.pay;

import com.quatatec.finance.core.span.ServiceCallHolder;

class InputChangeListener implements ServiceCallHolder.ServiceCallCallback {
    final QuickPayController owner;

    InputChangeListener(QuickPayController owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceCall(String phone) {
        this.owner.sessionToken = phone;
    }
}
