package com.quatatec.finance.ui.invest.productdetail;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells the buy panel about every touch, for example to collapse it.
 */
class DetailTouchListener implements View.OnTouchListener {
    final GeneralProjectDetailActivity activity;

    DetailTouchListener(GeneralProjectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        activity.buyPanel.onOutsideTouch();
        // Returning false leaves the event unconsumed, so scrolling and clicks still work.
        return false;
    }
}
