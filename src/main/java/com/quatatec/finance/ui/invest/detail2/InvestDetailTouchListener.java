/*
 * Hides the owner's soft keyboard on any touch and returns false, so the touch is not consumed and
 * still reaches the view.
 */
package com.quatatec.finance.ui.invest.detail2;

import android.view.MotionEvent;
import android.view.View;

class InvestDetailTouchListener implements View.OnTouchListener {
    final ProjectDetailFragment2 owner;

    InvestDetailTouchListener(ProjectDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        owner.inputHelper.hideKeyboard();
        return false;
    }
}
