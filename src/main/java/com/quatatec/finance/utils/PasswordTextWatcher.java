package com.quatatec.finance.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows one dot per typed character; the dots hand the password to the callback once every box is
 * filled.
 */
class PasswordTextWatcher
    implements TextWatcher
{

    final PasswordKeyboard keyboard;

    PasswordTextWatcher(PasswordKeyboard passwordkeyboard)
    {
        keyboard = passwordkeyboard;
    }

    /**
     * beforeTextChanged and onTextChanged are required by TextWatcher; only the finished text is
     * needed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Runs after every change, deletions included, so the dots always follow the whole current
        // text.
        keyboard.dotsView.updateDots(editable.toString());
    }
}
