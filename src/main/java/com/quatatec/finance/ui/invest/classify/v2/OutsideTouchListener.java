package com.quatatec.finance.ui.invest.classify.v2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch interceptor for the filter popup window.
 */
class OutsideTouchListener implements View.OnTouchListener {
    final FilterV2PopWindow popupWindow;

    OutsideTouchListener(FilterV2PopWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    // Consumes touches that land outside the popup
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 4 is MotionEvent.ACTION_OUTSIDE; returning true consumes it, other touches pass
        // through.
        return event.getAction() == 4;
    }
}
