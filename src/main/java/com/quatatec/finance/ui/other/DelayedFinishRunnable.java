package com.quatatec.finance.ui.other;

/**
 * Closes the login prompt when posted, usually after a delay.
 */
class DelayedFinishRunnable implements Runnable {
    final LoginPrompt owner;

    DelayedFinishRunnable(LoginPrompt owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finish();
    }
}
