/*
 * Hides the detail activity's input keyboard whenever the detail layout is touched, reaching the
 * activity through the view callback's owner.
 */
package com.quatatec.finance.ui.financial.detail;

import android.view.MotionEvent;
import android.view.View;

class InvestDetailTouchListener implements View.OnTouchListener {
    final InvestDetailViewCallback owner;

    InvestDetailTouchListener(InvestDetailViewCallback detailViewCallback) {
        owner = detailViewCallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.owner.inputController != null) {
            owner.owner.inputController.hideKeyboard();
        }
        // Returning false leaves the touch unconsumed, so the layout still handles it normally.
        return false;
    }
}
