/*
 * Runs when the slide animation started by InputFocusRunnable ends. It makes the password tip
 * VISIBLE if that run was for a focus gain, or GONE if it was for a loss.
 */
package com.quatatec.finance.ui.user.register;

import android.view.View;
import android.view.animation.Animation;

import com.quatatec.finance.utils.ViewSlider;

class InputFocusAnimationListener extends ViewSlider.SimpleAnimationListener {
    final InputFocusRunnable runnable;

    InputFocusAnimationListener(InputFocusRunnable inputFocusRunnable) {
        this.runnable = inputFocusRunnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.runnable.listener.activity.mLoginPwdTip.setVisibility(this.runnable.hasFocus ? View.VISIBLE : View.GONE);
    }
}
