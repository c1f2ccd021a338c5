/*
 * Hides the amount keyboard of ProjectDetailFragment on every touch of the view it is attached to,
 * and returns false so the touch still reaches the view's other handlers.
 */
package com.quatatec.finance.ui.invest.detail;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
    final ProjectDetailFragment fragment;

    DetailTouchListener(ProjectDetailFragment owner) {
        this.fragment = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.amountHelper.hideKeyboard();
        return false;
    }
}
