/*
 * An Action bound to a SetPhoneNumActivity whose run neither reads the activity nor has any
 * effect.
 */
package com.quatatec.finance.ui.user.register;

import com.quatatec.finance.utils.callback.Action;

class RegisterEmptyActionA implements Action {
    final SetPhoneNumActivity activity;

    RegisterEmptyActionA(SetPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
