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
        // Returning true consumes an outside touch; other touches pass
        // through.
        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}
