/*
 * Runnable posted by ActivityToast.display that starts the toast's fade-out once the delay
 * expires.
 */
package com.quatatec.finance.utils;

import android.content.Context;

class DismissTask extends ContextRunnable
{
    final ActivityToast toast;

    DismissTask(ActivityToast toast, Context context) {
        super(context);
        this.toast = toast;
    }

    @Override
    public void postRun() {
        toast.fadeOutAnimator.start();
    }
}
