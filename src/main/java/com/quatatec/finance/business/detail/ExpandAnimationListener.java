/*
 * When the expand animation ends, lifts the fixed height that TextView.setHeight applied as both
 * minimum and maximum. It then restores wrap-content layout height and marks the view expanded and
 * no longer animating.
 */
package com.quatatec.finance.business.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class ExpandAnimationListener extends AnimatorListenerAdapter {

    final ExpandableTextView view;

    ExpandAnimationListener(ExpandableTextView view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setMaxHeight(Integer.MAX_VALUE);
        view.setMinHeight(0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = -2;
        view.setLayoutParams(layoutParams);
        view.expanded = true;
        view.expanding = false;
    }
}
