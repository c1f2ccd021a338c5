/*
 * Forwards open and close events from the custom keyboard to LoginActivity by posting a
 * KeyBoardStateRunnable, built with the activity's context, on the activity's handler.
 */
package com.quatatec.finance.ui.user.login;

import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

class KeyBoardStateListener implements XNKeyBoardEditText.OnKeyBoardStateListener {
    final LoginActivity owner;
    KeyBoardStateListener(LoginActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onKeyBoardState(boolean open) {
        owner.handler.post(new KeyBoardStateRunnable(this, owner.context, open));
    }
}
