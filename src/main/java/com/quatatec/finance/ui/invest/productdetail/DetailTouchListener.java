/*
 * Collapses the buy panel's input whenever the view it is attached to is touched, then lets the
 * touch carry on.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the buy panel's keyboard on every touch.
 */
class DetailTouchListener implements View.OnTouchListener {
    final GeneralProjectDetailActivity activity;

    DetailTouchListener(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        activity.buyPanel.hideInputPanel();
        // Returning false leaves the event unconsumed, so the touched view still handles the touch
        // itself.
        return false;
    }
}
