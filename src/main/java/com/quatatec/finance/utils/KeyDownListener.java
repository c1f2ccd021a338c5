/*
 * Relays each key from the custom keyboard into the hidden password EditText, after first
 * dispatching a down event with key code 0, so the text watcher that show attached there receives
 * the resulting change.
 */
package com.quatatec.finance.utils;

import android.view.KeyEvent;

import com.quatatec.finance.widget.keyboard.KeyBoardView;

class KeyDownListener
    implements KeyBoardView.OnKeyDownBtnListener
{

    final PasswordKeyboard keyboard;

    KeyDownListener(PasswordKeyboard passwordkeyboard)
    {
        keyboard = passwordkeyboard;
    }

    @Override
    public void onKeyDownBtn(KeyEvent keyevent)
    {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, 0);
        keyboard.passwordInput.dispatchKeyEvent(down);
        keyboard.passwordInput.dispatchKeyEvent(keyevent);
    }
}
