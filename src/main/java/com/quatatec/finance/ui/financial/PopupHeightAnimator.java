/*
 * Update listener that writes each animated int value into one shared LayoutParams as its height.
 * It then sets those params on the popup's scrollerView.
 */
package com.quatatec.finance.ui.financial;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

/**
 * Popup height animator.
 */
class PopupHeightAnimator implements ValueAnimator.AnimatorUpdateListener {

    final ProductFilterPopup popup;
    final LinearLayout.LayoutParams params;

    PopupHeightAnimator(ProductFilterPopup popup, LinearLayout.LayoutParams params) {
        this.popup = popup;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        params.height = (Integer) animator.getAnimatedValue();
        popup.scrollerView.setLayoutParams(params);
    }
}
