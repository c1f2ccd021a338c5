/*
 * Listener for the toast's fade-out animator that clears isShowing when the fade starts, is
 * cancelled or ends, so a display call during the fade restarts the fade-in; only a completed fade
 * hides the view with GONE.
 */
package com.quatatec.finance.utils;

import android.view.View;

class FadeOutListener implements com.nineoldandroids.animation.Animator.AnimatorListener
{

    final ActivityToast toast;

    FadeOutListener(ActivityToast toast) {
        this.toast = toast;
    }
    
    @Override
    public void onAnimationStart( com.nineoldandroids.animation.Animator animation ) {
        toast.isShowing = false;
    }

    @Override
    public void onAnimationEnd( com.nineoldandroids.animation.Animator animation ) {
        toast.toastView.setVisibility(View.GONE);
        toast.isShowing = false;
    }

    @Override
    public void onAnimationCancel( com.nineoldandroids.animation.Animator animation ) {
        toast.isShowing = false;
    }

    @Override
    public void onAnimationRepeat( com.nineoldandroids.animation.Animator animation ) {
        
    }
}
