package com.quatatec.finance.ui.invest.generalproject;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hides the buy helper's keyboard on each touch without consuming the event.
 */
class OnTouchHideListener implements View.OnTouchListener {
    final GeneralProjectDetailActivityV3 host;

    OnTouchHideListener(GeneralProjectDetailActivityV3 host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The buy helper may not be created yet, so the null check avoids a crash on early
        // touches.
        if (host.buyHelper != null) {
            host.buyHelper.hideInputPanel();
        }
        // Returning false lets the touched view still handle scrolling and clicks normally.
        return false;
    }
}
