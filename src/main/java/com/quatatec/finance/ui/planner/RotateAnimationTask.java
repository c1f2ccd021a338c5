/*
 * Deferred task whose postRun starts the given rotate animation on the SignOnPanel's
 * goldShaderView; the Context is handed to ContextRunnable and the host is kept for the view
 * lookup.
 */
package com.quatatec.finance.ui.planner;

import android.content.Context;
import android.view.animation.RotateAnimation;

import com.quatatec.finance.utils.ContextRunnable;

class RotateAnimationTask extends ContextRunnable {
    final SignOnPanel host;
    final RotateAnimation arrowAnimation;

    RotateAnimationTask(SignOnPanel host, Context context, RotateAnimation arrowAnimation) {
        super(context);
        this.host = host;
        this.arrowAnimation = arrowAnimation;
    }

    @Override
    public void postRun() {
        host.goldShaderView.startAnimation(arrowAnimation);
    }
}
