package com.quatatec.finance.ui.other;

import com.quatatec.finance.ui.MainActivity;

/**
 * Leaves the splash screen for the main screen.
 */
class EnterMainRunnable implements Runnable {
    final LoadingActivity owner;

    EnterMainRunnable(LoadingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainActivity.startMeWithFlags(owner, true);
        // Finishing takes the splash off the back stack, so Back from main does not return to it.
        owner.finish();
    }
}
