/*
 * Timer task that calls its owning DelayedTextWatcher's onTextSettled on the timer thread.
 */
package com.quatatec.finance.ui.home.support;

import java.util.TimerTask;

class SettleTask extends TimerTask {
    final DelayedTextWatcher owner;

    SettleTask(DelayedTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onTextSettled();
    }
}
