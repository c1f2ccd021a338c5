package com.quatatec.finance.ui.bank;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Card-number watcher of the bind screen: refreshes the submit state and looks up the bank of the
 * entered number; an emptied field clears the bank shown.
 */
class BankCardNoTextWatcher implements TextWatcher {

    final BankCardBindActivity activity;

    BankCardNoTextWatcher(BankCardBindActivity activity) {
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
        // The submit state updates on every change, including the one that empties the field.
        activity.afterTextChanged(s);
        if (s.length() == 0) {
            // Returning early means an empty number is never looked up.
            activity.resetBankSelection();
            return;
        }
        // Spaces are removed before lookup; the answer arrives through processBankType.
        BankCardRecognizer.recognize(activity.bankCardNoInput.getInputValue().replaceAll(" ", ""));
    }
}
