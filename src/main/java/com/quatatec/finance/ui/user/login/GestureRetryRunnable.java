/*
 * Restarts gesture input on the lock view after a wrong gesture; GestureVerifyListener posts it
 * 300 ms after showing the remaining-attempts message.
 */
package com.quatatec.finance.ui.user.login;

class GestureRetryRunnable implements Runnable {
    final GestureVerifyListener owner;
    GestureRetryRunnable(GestureVerifyListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.owner.mGestureLockView.onGestureStart();
    }
}
