/*
 * Applies each animated integer value as the target's layout height, driving the tip container's
 * grow and shrink animation frame by frame.
 */
package com.quatatec.finance.ui.financial;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class TipHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    final HeaderTipController owner;
    final View target;
    final ViewGroup.LayoutParams params;

    TipHeightUpdater(HeaderTipController owner,
            ViewGroup.LayoutParams params,
            View target) {
        this.owner = owner;
        this.params = params;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        // Setting the params again requests a new layout; changing the height field alone would
        // not.
        target.setLayoutParams(params);
    }
}
