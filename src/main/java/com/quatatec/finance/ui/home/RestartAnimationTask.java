package com.quatatec.finance.ui.home;

import android.view.animation.Animation;

/**
 * Restarts the message icon's wiggle animation. RepeatAnimationListener posts it with an 800 ms
 * delay after each run ends.
 */
class RestartAnimationTask implements Runnable {
    final TitleBarController.RepeatAnimationListener listener;
    final Animation animation;

    RestartAnimationTask(TitleBarController.RepeatAnimationListener listener, Animation animation) {
        this.listener = listener;
        this.animation = animation;
    }

    @Override
    public void run() {
        // cancel can happen after this task was posted, so the flag is checked again when the task
        // runs.
        if (!listener.cancelled) {
            listener.view.startAnimation(animation);
        }
    }
}
