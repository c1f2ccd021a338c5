/*
 * Hides the amount input's soft keyboard whenever the project detail area is touched, and returns
 * false so the touch still reaches the view's normal handling.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.view.MotionEvent;
import android.view.View;

class InputDismissTouchListener implements View.OnTouchListener {
    final ProjectDetailFragment host;

    InputDismissTouchListener(ProjectDetailFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.amountInput.hideKeyboard();
        return false;
    }
}
