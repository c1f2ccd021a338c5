/*
 * Drives the network error bar's height animation by copying each animated value into the bar's
 * layout height.
 */
package com.quatatec.finance.ui.other;

class ErrorHeightAnimatorListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final NetworkErrorViewController owner;

    ErrorHeightAnimatorListener(NetworkErrorViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // The cast to Integer matches the int animators built in setErrorViewHide. Passing the
        // params back through setLayoutParams asks the view to lay itself out again, so every
        // frame shows on screen.
        owner.errorLayoutParams.height = (Integer) animator.getAnimatedValue();
        owner.errorView.setLayoutParams(owner.errorLayoutParams);
    }
}
