/*
 * Sets up the lock view in edit mode and attaches the activity's setup listener just before
 * drawing. It runs on every pre-draw until the view reports a non-zero height, then removes
 * itself. Returning true never cancels the draw.
 */
package com.quatatec.finance.ui.user.login;

import android.view.ViewTreeObserver;

import com.quatatec.finance.widget.gestureLock.GestureLockView;

class GestureSetupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GestureKeySettingActivity owner;
    GestureSetupPreDrawListener(GestureKeySettingActivity owner) {
        this.owner = owner;
    }
    @Override
    public boolean onPreDraw() {
        owner.mGestureLockView.initGestureLock();
        owner.mGestureLockView.setMode(GestureLockView.MODE_EDIT);
        owner.mGestureLockView.setOnGestureEventListener(owner.mGestureListener);
        if (owner.mGestureLockView.getHeight() != 0) { // keep listening until the view has been laid out
            owner.mGestureLockView.getViewTreeObserver().removeOnPreDrawListener(GestureSetupPreDrawListener.this);
        }
        return true;
    }
}
