/*
 * Relays each checked-state change of a compound button, with the button and its new state, to
 * PayAuthActivity.onAgreementCheckedChanged.
 */
package com.quatatec.finance.ui.pay.auth;

import android.widget.CompoundButton;

class AuthPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PayAuthActivity activity;

    AuthPayCheckedListener(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onAgreementCheckedChanged(buttonView, isChecked);
    }
}
