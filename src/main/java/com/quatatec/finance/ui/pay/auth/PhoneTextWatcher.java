package com.quatatec.finance.ui.pay.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.quatatec.finance.core.support.BankCardMatcher;

/**
 * Card number input of PayAuthActivity: while the field is editable, an emptied field clears the
 * chosen bank and any other text looks the bank up from the number (spaces removed); the answer
 * comes back as a CardEvent to processBankType.
 */
class PhoneTextWatcher implements TextWatcher {

    final PayAuthActivity activity;

    PhoneTextWatcher(PayAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While the field is disabled, typing neither clears the bank nor starts a lookup.
        if (!activity.bankCardNoInput.isEnabled()) {
            return;
        }
        if (s.length() == 0) {
            activity.resetBankSelection();
            return;
        }
        // The widget's value is read instead of `s`, with spaces stripped: "1234 5678" is looked
        // up as "12345678". The result arrives later as a CardEvent.
        BankCardMatcher.queryBankCardInfo(activity.bankCardNoInput.getInputValue().replaceAll(" ", ""));
    }
}
