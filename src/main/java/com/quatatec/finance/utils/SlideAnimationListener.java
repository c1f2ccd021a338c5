/*
 * Bridges a ViewSlider slide to the caller's listener while keeping the owner's animating and
 * cancelled flags current. The translate animation only moves the drawing. onAnimationEnd
 * therefore clears it and lays the view out at the saved bounds shifted by the offset, so layout
 * matches what is shown.
 */
package com.quatatec.finance.utils;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener{

    final ViewSlider owner;
    final View view;
    final int offset;
    final ViewSlider.SimpleAnimationListener listener;

    SlideAnimationListener(ViewSlider owner, ViewSlider.SimpleAnimationListener listener,
            View view, int offset){
        
        this.owner = owner;
        this.listener = listener;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.debug(ViewSlider.TAG, "onAnimationEnd" + view.getTop());
        owner.animating = false;
        // An end caused by ViewSlider.cancel is consumed by resetting the flag: the view is left
        // where it is and the listener is not told.
        if (owner.cancelled) {
            owner.cancelled = false;
        } else {
            view.clearAnimation();
            // An offset of zero or less restores the original bounds: offset 40 moves top 100 to
            // 140, while offset -40 puts top back at 100.
            if (offset > 0) {
                view.layout(owner.originalBounds.left, owner.originalBounds.top + offset,
                        owner.originalBounds.right, owner.originalBounds.bottom + offset);
            } else {
                view.layout(owner.originalBounds.left, owner.originalBounds.top,
                        owner.originalBounds.right, owner.originalBounds.bottom);
            }
            view.invalidate();
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

}
