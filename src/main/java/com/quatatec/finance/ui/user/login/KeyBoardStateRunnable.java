/*
 * Records whether the custom keyboard is open in LoginActivity's softInputVisible flag and logs
 * the change; postRun is the ContextRunnable hook it overrides.
 */
package com.quatatec.finance.ui.user.login;

import android.content.Context;

import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.Logger;

class KeyBoardStateRunnable extends ContextRunnable {
    final KeyBoardStateListener owner;
    final boolean keyboardOpen;
    KeyBoardStateRunnable(KeyBoardStateListener owner, Context context, boolean keyboardOpen) {
        super(context);
        this.owner = owner;
        this.keyboardOpen = keyboardOpen;
    }

    @Override
    public void postRun() {
        Logger.info("LoginActivity", keyboardOpen ? "自定义键盘打开" : "自定义键盘关闭");
        owner.owner.softInputVisible = keyboardOpen;
        if (!keyboardOpen) {
            // On close, a second log line is written only when neither the name field nor the
            // password field has focus.
            if (!owner.owner.rlEtName.hasFocus() && !owner.owner.rlEtPassword.hasFocus()) {
                Logger.info("LoginActivity", "自定义键盘关闭");
            }
        }
    }
}
