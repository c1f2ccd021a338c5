/*
 * On each frame of a collapse, sets the view's height to the animator's current integer, moving it
 * from the current height toward the stored collapsed height.
 */
package com.quatatec.finance.business.detail;

import android.animation.ValueAnimator;

class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableTextView view;

    CollapseHeightListener(ExpandableTextView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.view.setHeight(((Integer) animator.getAnimatedValue()).intValue());
    }
}
