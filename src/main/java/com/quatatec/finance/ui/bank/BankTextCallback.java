/*
 * Passes the text from a service call back to BankCardInputHolder by storing it in its
 * serviceResult field; nothing else is done with the text here.
 */
package com.quatatec.finance.ui.bank;

import com.quatatec.finance.core.span.ServiceCallHolder;

class BankTextCallback implements ServiceCallHolder.ServiceCallCallback {
    final BankCardInputHolder owner;

    BankTextCallback(BankCardInputHolder ownerActivity) {
        owner = ownerActivity;
    }

    @Override
    public void onServiceCall(String content) {
        owner.serviceResult = content;
    }
}
