/*
 * Logs attach and detach of the activity's content frame; on detach it dismisses whichever toast
 * is current, which removes its view so the next show inflates a new one.
 */
package com.quatatec.finance.utils;

import android.view.View;

class ToastAttachListener implements View.OnAttachStateChangeListener
{
    final ActivityToast toast;

    ToastAttachListener(ActivityToast toast) {
        this.toast = toast;
    }

    @Override
    public void onViewAttachedToWindow( View view ) {
        Logger.d("XnToast", "------onViewAttachedToWindow");
    }

    @Override
    public void onViewDetachedFromWindow( View view ) {
        Logger.d("XnToast", "------onViewDetachedFromWindow");
        toast.dismiss();
    }
}
