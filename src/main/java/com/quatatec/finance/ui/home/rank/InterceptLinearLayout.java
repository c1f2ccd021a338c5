/*
 * A LinearLayout whose setClickable(false) blocks touch for its whole subtree: the flag makes it
 * intercept every event from its children and then consume the event itself. With the flag true,
 * both touch methods fall back to LinearLayout's behaviour.
 */
package com.quatatec.finance.ui.home.rank;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {
    private boolean touchEnabled = true;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this view's onTouchEvent instead of its
        // children.
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchEnabled || super.onTouchEvent(event);
    }

    /**
     * super is not called, so the view's own clickable state is left unchanged; this only toggles
     * touch blocking.
     */
    @Override
    public void setClickable(boolean clickable) {
        touchEnabled = clickable;
    }
}
