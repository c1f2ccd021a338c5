package com.quatatec.finance.ui.other;

/**
 * Applies each animated value as the error view's height.
 */
class ErrorHeightAnimatorListener implements com.nineoldandroids.a.af.b {
    final NetworkErrorViewController owner;

    ErrorHeightAnimatorListener(NetworkErrorViewController owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.nineoldandroids.a.af animator) {
        // The animator was built from ints, so the current value unboxes as an Integer.
        owner.errorLayoutParams.height = (Integer) animator.u();
        owner.errorView.setLayoutParams(owner.errorLayoutParams);
    }
}
