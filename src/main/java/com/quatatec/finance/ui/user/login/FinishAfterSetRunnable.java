/*
 * Ends the gesture-setting activity reached through its GestureSetListener. It reports RESULT_OK
 * to the caller before finishing, and is posted 300 ms after setup succeeds.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;

class FinishAfterSetRunnable implements Runnable {
    final GestureSetListener owner;
    FinishAfterSetRunnable(GestureSetListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.setResult(Activity.RESULT_OK);
        owner.owner.finish();
    }
}
