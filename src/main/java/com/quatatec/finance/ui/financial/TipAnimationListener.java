/*
 * Keeps HeaderTipController's animationDone flag false while a height animation runs and, after a
 * collapse, hides the target so it stops taking layout space.
 */
package com.quatatec.finance.ui.financial;

import android.animation.Animator;
import android.view.View;

class TipAnimationListener implements Animator.AnimatorListener {

    final HeaderTipController owner;
    final boolean showing;
    final View target;

    TipAnimationListener(HeaderTipController owner,
            boolean showing,
            View target) {
        this.owner = owner;
        this.showing = showing;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also reached after a cancel, since Animator reports an end after a cancel, so the flag
        // does not stay false.
        owner.animationDone = true;
        if (!showing)
            target.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.animationDone = false;
    }

}
