package com.quatatec.finance.utils;

import android.view.View;

/**
 * Clears isShowing whenever the fade-out ends; only method b also hides the view.
 */
class FadeOutListener implements com.nineoldandroids.a.a_2.a_3
{

    final ActivityToast toast;

    FadeOutListener(ActivityToast toast) {
        this.toast = toast;
    }
    
    @Override
    public void a( com.nineoldandroids.a.a_2 animation ) {
        toast.isShowing = false;
    }

    @Override
    public void b( com.nineoldandroids.a.a_2 animation ) {
        // The view is hidden at the end of the fade-out, so it cannot remain visible at zero
        // alpha.
        toast.toastView.setVisibility(View.GONE);
        toast.isShowing = false;
    }

    @Override
    public void c( com.nineoldandroids.a.a_2 animation ) {
        toast.isShowing = false;
    }

    @Override
    public void d( com.nineoldandroids.a.a_2 animation ) {
        
    }
}
