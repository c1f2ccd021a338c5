/*
 * Prepares the lock view for verification before drawing. It loads the stored gesture key as the
 * password, attaches the activity's listener and sets how many misses are allowed. That allowance
 * comes from the saved remaining count, so a partly used allowance carries over to the next time
 * this setup runs.
 */
package com.quatatec.finance.ui.user.login;

import android.view.ViewTreeObserver;

import com.quatatec.finance.core.prefs.SpHelper;
import com.quatatec.finance.core.user.AccountManager;

class GestureVerifyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GestureLockActivity owner;
    GestureVerifyPreDrawListener(GestureLockActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        String key = AccountManager.getInstance().getGestureKey();
        owner.mGestureLockView.initGestureLock();
        owner.mGestureLockView.setOnGestureEventListener(owner.gestureListener);
        owner.mGestureLockView.setPassword(key);
        owner.lockNo = SpHelper.getInstance().getInt("key_gesture_un_lock_no", -1);
        // no stored remaining count: allow 5 attempts
        owner.lockNo = (owner.lockNo >= 0 ? owner.lockNo : 5);
        owner.mGestureLockView.setUnmatchedBoundary(owner.lockNo);
        // Because this runs on each pre-draw until the height is non-zero, the key and the stored
        // count are reread on each of those passes.
        if (owner.mGestureLockView.getHeight() != 0) { // keep listening until the view has been laid out
            owner.mGestureLockView.getViewTreeObserver().removeOnPreDrawListener(GestureVerifyPreDrawListener.this);
        }
        return true;
    }
}
