package com.quatatec.finance.ui.discover;

import android.content.Context;
import android.view.animation.RotateAnimation;

import com.quatatec.finance.utils.ContextRunnable;

/**
 * Starts the endless rotation on the gold shader view.
 */
class GoldShaderAnimationTask extends ContextRunnable {
    final SignOnTipActivity host;
    final RotateAnimation animation;

    GoldShaderAnimationTask(SignOnTipActivity host, Context context, RotateAnimation animation) {
        super(context);
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void postRun() {
        // host.mGolodShader must already be bound; any repeat comes from how the caller built the
        // animation.
        host.mGolodShader.startAnimation(animation);
    }
}
