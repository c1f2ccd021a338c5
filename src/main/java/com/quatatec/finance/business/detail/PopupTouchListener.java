/*
 * Hides the popup's keyboard on any touch of the anchor view. It returns false so the touch still
 * reaches the view's normal handling.
 */
package com.quatatec.finance.business.detail;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final BottomInputPopup popup;

    PopupTouchListener(BottomInputPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.popup.hideInputPanel();
        return false;
    }
}
