/*
 * Touch interceptor for ProductFilterPopup. It consumes ACTION_OUTSIDE touches so they skip the
 * popup's default dismiss handling, and it lets other events pass.
 */
package com.quatatec.finance.ui.financial;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    final ProductFilterPopup popup;

    OutsideTouchListener(ProductFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return e.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}
