/*
 * Slides a view vertically with a 100 ms translate animation, then moves it for real through
 * SlideAnimationListener, which shares the animating, cancelled and originalBounds fields. The
 * first slideDown records the view's bounds, and later slides are measured from them, not from the
 * current position. slideDown during a running slide cancels it instead of starting another.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ViewSlider {

    private View targetView;

    /**
     * Set at animation start and cleared at animation end by SlideAnimationListener.
     */
    boolean animating;
    boolean cancelled;

    private TranslateAnimation animation;
    private boolean boundsSaved;
    /**
     * Saved once per instance, so every later slide, even of another view, starts from these
     * bounds.
     */
    Rect originalBounds;

    static final String TAG = ViewSlider.class.getSimpleName();
    private static final int ANIMATION_DURATION = 100;

    public ViewSlider() {
        
    }

    public void cancel() {
        if (targetView != null) {
            cancelled = true;
            targetView.clearAnimation();
        }
    }

    public void slideDown(View view, int moveDistance, SimpleAnimationListener listener) {
        if (isAnimating()) {
            cancel();
        } else {
            if (!boundsSaved) {
                boundsSaved = true;
                originalBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(),
                        view.getBottom());
            }
            targetView = view;

            animation = new TranslateAnimation(0, 0, 0, moveDistance);
            animation.cancel();
            animation.setDuration(ANIMATION_DURATION);
            animation.setAnimationListener(new SlideAnimationListener(this, listener, view,
                    moveDistance));
            // Fill-after keeps the translated drawing after the end, until the listener lays the
            // view out at its new position.
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    /**
     * Makes room for the soft keyboard: the tip under the input is hidden and the container is
     * laid out again, so the input stays above the keyboard.
     */
    public void adjustForKeyboard(Activity activity, View container, View tipView) {
        tipView.setVisibility(View.GONE);
        container.requestLayout();
    }

    public boolean isAnimating() {
        return animating;
    }

    public static class SimpleAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }
}
