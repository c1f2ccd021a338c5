package com.quatatec.finance.ui.user.userinfo;

import android.text.TextWatcher;

/**
 * TextWatcher for inputs that only care about the text after a change: subclasses implement
 * afterTextChanged.
 */
public abstract class InputTextWatcher implements TextWatcher {

    /**
     * Left empty, like onTextChanged below; a subclass needing either call overrides it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
