/*
 * Deferred task whose postRun starts the given animation set on the SignOnPanel's iconStart1View;
 * the Context is handed to ContextRunnable and the host is kept for the view lookup.
 */
package com.quatatec.finance.ui.planner;

import android.content.Context;
import android.view.animation.AnimationSet;

import com.quatatec.finance.utils.ContextRunnable;

class IconAnimationTask1 extends ContextRunnable {
    final SignOnPanel host;
    final AnimationSet animation;

    IconAnimationTask1(SignOnPanel host, Context context, AnimationSet animation) {
        super(context);
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void postRun() {
        host.iconStart1View.startAnimation(animation);
    }
}
