/*
 * Runs the login screen's finish() when executed, so closing it can be posted or delayed as a
 * Runnable.
 */
package com.quatatec.finance.ui.other;

import com.quatatec.finance.ui.user.login.LoginActivity;

class DelayedFinishRunnable implements Runnable {
    final LoginActivity owner;

    DelayedFinishRunnable(LoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finish();
    }
}
