/*
 * When the collapse animation ends, marks the ExpandableTextView collapsed and idle and restores
 * its original max line count. It then returns the layout height to wrap-content, so the view
 * stops keeping the last animated pixel height.
 */
package com.quatatec.finance.business.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class CollapseAnimationListener extends AnimatorListenerAdapter {

    final ExpandableTextView expand;

    CollapseAnimationListener(ExpandableTextView expand) {
        super();
        this.expand = expand;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.expand.expanded = false;
        this.expand.expanding = false;
        this.expand.setMaxLines(this.expand.maxLinesOriginal);
        ViewGroup.LayoutParams layoutParams = this.expand.getLayoutParams();
        layoutParams.height = -2;
        this.expand.setLayoutParams(layoutParams);
    }
}
