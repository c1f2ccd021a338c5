package com.quatatec.finance.ui.user.login;

import android.view.ViewTreeObserver;

class GestureSetupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GestureKeySettingActivity owner;
    GestureSetupPreDrawListener(GestureKeySettingActivity owner) {
        this.owner = owner;
    }
    @Override
    public boolean onPreDraw() {
        owner.mGestureLockView.initGestureLock();
        owner.mGestureLockView.setMode(1);
        owner.mGestureLockView.setOnGestureEventListener(owner.mGestureListener);
        if (owner.mGestureLockView.getHeight() != 0) { // keep listening until the view has been laid out
            owner.mGestureLockView.getViewTreeObserver().removeOnPreDrawListener(GestureSetupPreDrawListener.this);
        }
        // Returning true lets each frame draw while setup waits for layout.
        return true;
    }
}
