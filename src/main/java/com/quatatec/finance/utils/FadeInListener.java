package com.quatatec.finance.utils;

import android.view.View;

/**
 * Marks the toast as showing and visible as soon as the fade-in begins.
 */
class FadeInListener implements com.nineoldandroids.a.a_2.a_3
{
    final ActivityToast toast;

    FadeInListener(ActivityToast toast) {
        this.toast = toast;
    }

    @Override
    public void a( com.nineoldandroids.a.a_2 animation ) {
        toast.toastView.setVisibility(View.VISIBLE);
        // Setting isShowing here makes a repeated display skip the fade-in.
        toast.isShowing = true;
        
    }

    @Override
    public void b( com.nineoldandroids.a.a_2 animation ) {
        
    }

    @Override
    public void c( com.nineoldandroids.a.a_2 animation ) {
        
    }

    @Override
    public void d( com.nineoldandroids.a.a_2 animation ) {
        
    }
}
