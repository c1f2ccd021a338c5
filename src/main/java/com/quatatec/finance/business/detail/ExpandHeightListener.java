/*
 * On each frame of an expand, sets the view's height to the animator's current integer, growing it
 * from the collapsed height to the full text height.
 */
package com.quatatec.finance.business.detail;

import android.animation.ValueAnimator;

class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final ExpandableTextView view;

    ExpandHeightListener(ExpandableTextView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        view.setHeight(((Integer) animator.getAnimatedValue()).intValue());
    }
}
