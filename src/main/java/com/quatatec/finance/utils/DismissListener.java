/*
 * Whenever the keyboard popup closes, by any route, this also calls dismissKeyPopView on
 * keyboardView.
 */
package com.quatatec.finance.utils;

import android.widget.PopupWindow;

class DismissListener
    implements PopupWindow.OnDismissListener
{

    final PasswordKeyboard keyboard;

    DismissListener(PasswordKeyboard passwordkeyboard)
    {
        keyboard = passwordkeyboard;
    }

    @Override
    public void onDismiss()
    {
        keyboard.keyboardView.dismissKeyPopView();
    }
}
