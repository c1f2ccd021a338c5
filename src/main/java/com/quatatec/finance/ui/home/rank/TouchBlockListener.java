/*
 * Returns true for every touch, so touches that reach the floating bar are consumed and do not
 * pass to the list behind it.
 */
package com.quatatec.finance.ui.home.rank;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final FundRankFragment fragment;

    TouchBlockListener(FundRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
