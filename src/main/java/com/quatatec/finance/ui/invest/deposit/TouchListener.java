package com.quatatec.finance.ui.invest.deposit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the detail outside the amount field drops its focus and hides the keyboard.
 */
class TouchListener implements View.OnTouchListener {
    final DepositContinueDetailFragment owner;

    TouchListener(DepositContinueDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.inputHelper.resetInputAndFocus(true);
        // Returning false leaves the touch to the touched view, so clicks and scrolling still
        // work.
        return false;
    }
}
