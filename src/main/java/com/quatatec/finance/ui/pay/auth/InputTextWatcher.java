package com.quatatec.finance.ui.pay.auth;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the submit button once a validate code has been typed.
 */
class InputTextWatcher implements TextWatcher {

    final DepositAuthPayActivity activity;

    InputTextWatcher(DepositAuthPayActivity activity) {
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
        // An empty field disables submit. Any character, even a single space, enables it; the
        // code's content is not checked here.
        activity.submitButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
