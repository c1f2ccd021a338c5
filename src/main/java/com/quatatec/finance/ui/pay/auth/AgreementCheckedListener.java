/*
 * Reacts to the agreement checkbox being toggled by logging the new checked state and asking the
 * bind-card activity to recompute whether its submit button should be enabled.
 */
package com.quatatec.finance.ui.pay.auth;

import android.widget.CompoundButton;

import com.quatatec.finance.utils.Logger;

/**
 * 协议勾选事件响应
 */
class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BankCardAuthActivity activity;

    AgreementCheckedListener(BankCardAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.e(BankCardAuthActivity.TAG, "onAgreementCheckedChanged isChecked:" + isChecked);
        activity.updateSubmitButton();
    }
}
