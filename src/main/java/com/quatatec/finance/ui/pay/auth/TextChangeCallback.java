/*
 * Stores the name passed to onServiceCall into the owning fragment's bankType field, overwriting
 * any earlier value.
 */
package com.quatatec.finance.ui.pay.auth;

import com.quatatec.finance.core.span.ServiceCallHolder;

class TextChangeCallback implements ServiceCallHolder.ServiceCallCallback {
    final AuthPayFragment owner;

    TextChangeCallback(AuthPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceCall(String strMethodName) {
       owner.bankType = strMethodName;
    }
}
