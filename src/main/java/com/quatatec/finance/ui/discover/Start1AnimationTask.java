package com.quatatec.finance.ui.discover;

import android.content.Context;
import android.view.animation.AnimationSet;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Starts the twinkling animation set on star 1.
 */
class Start1AnimationTask extends ContextRunnable {
    final SignOnTipActivity host;
    final AnimationSet animation;

    Start1AnimationTask(SignOnTipActivity host, Context context, AnimationSet animation) {
        super(context);
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void postRun() {
        // Needs the binding in place: mStart1 is null before bind and after unbind, and the call
        // would then throw.
        host.mStart1.startAnimation(animation);
    }
}
