package com.quatatec.finance.ui.user.login;

import android.view.ViewTreeObserver;

import com.quatatec.finance.core.prefs.SpHelper;
import com.quatatec.finance.core.user.AccountManager;

class GestureVerifyPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final LoginHelper owner;
    GestureVerifyPreDrawListener(LoginHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        String key = AccountManager.getInstance().getGestureKey();
        owner.gestureLockView.initGestureLock();
        owner.gestureLockView.setOnGestureEventListener(owner.gestureListener);
        owner.gestureLockView.setPassword(key);
        owner.unmatchedBoundary = SpHelper.getInstance().getInt("key_gesture_un_lock_no", -1);
        // no stored remaining count: allow 5 attempts
        owner.unmatchedBoundary = (owner.unmatchedBoundary >= 0 ? owner.unmatchedBoundary : 5);
        owner.gestureLockView.setUnmatchedBoundary(owner.unmatchedBoundary);
        if (owner.gestureLockView.getHeight() != 0) { // keep listening until the view has been laid out
            owner.gestureLockView.getViewTreeObserver().removeOnPreDrawListener(GestureVerifyPreDrawListener.this);
        }
        return true;
    }
}
