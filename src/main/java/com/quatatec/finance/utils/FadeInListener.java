/*
 * Listener for the toast's fade-in animator: when the fade starts it makes the view visible and
 * sets isShowing, which display checks to avoid restarting the fade. End, cancel and repeat do
 * nothing.
 */
package com.quatatec.finance.utils;

import android.view.View;

class FadeInListener implements com.nineoldandroids.animation.Animator.AnimatorListener
{
    final ActivityToast toast;

    FadeInListener(ActivityToast toast) {
        this.toast = toast;
    }

    @Override
    public void onAnimationStart( com.nineoldandroids.animation.Animator animation ) {
        toast.toastView.setVisibility(View.VISIBLE);
        toast.isShowing = true;
        
    }

    @Override
    public void onAnimationEnd( com.nineoldandroids.animation.Animator animation ) {
        
    }

    @Override
    public void onAnimationCancel( com.nineoldandroids.animation.Animator animation ) {
        
    }

    @Override
    public void onAnimationRepeat( com.nineoldandroids.animation.Animator animation ) {
        
    }
}
