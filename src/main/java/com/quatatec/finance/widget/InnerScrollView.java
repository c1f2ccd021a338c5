package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {
    int currentY;
    /**
     * Gap, in pixels, left above the target view by scrollTo(View).
     */
    int mTop = 10;
    private static final String TAG = InnerScrollView.class.getSimpleName();

    public InnerScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // scroll delta of the last scrollTo(View), undone by resume().
    private int lastScrollDelta = 0;

    /**
     * Return the height of the first child minus the height of this view,
     * or 0 when there is no child.
     */
    private int getScrollRange() {
        int val = 0;
        if (getChildCount() > 0) {
            val = Math.max(0, getChildAt(0)
                    .getHeight() - getHeight());
        }
        return val;
    }

    // 设置父布局是否可以拦截touch事件
    private void setParentScrollAble(boolean flag) {
        // Assumes a parent exists; passing true disallows interception, so the parent cannot take
        // the gesture.
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean flag = false;
        // Every gesture starts with the parent blocked and releases it on up or cancel.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // get the first down position
            currentY = (int) ev.getY();
            // disable parent scrollview touch event.
            setParentScrollAble(false);
            flag = super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // reset parent scrollview
            setParentScrollAble(true);
            flag = super.onInterceptTouchEvent(ev);
        } else {
            flag = super.onInterceptTouchEvent(ev);
        }

        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        View child = getChildAt(0);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // current total height
            int height = child.getMeasuredHeight() - getMeasuredHeight();
            // current scroll position
            int scrollY = getScrollY();
            int moveY = (int) ev.getY();
            // The finger moving down while already at the top hands the gesture to the parent and
            // does not consume it.
            if (currentY < moveY) {
                if (scrollY <= 0) {
                    // enable parent scroll bar
                    setParentScrollAble(true);
                    return flag;
                } else {
                    // disable parent scroll bar
                    setParentScrollAble(false);
                }
            } else if (currentY > moveY) {
                // The finger moving up at the bottom does the same, letting the outer container
                // scroll.
                if (scrollY >= height) {
                    // enable parent scroll bar
                    setParentScrollAble(true);
                    return flag;
                } else {
                    // disable parent scroll bar
                    setParentScrollAble(false);
                }
            }

            currentY = moveY;
        }
        flag = super.onTouchEvent(ev);
        return flag;
    }

    /**
     * Scrolls back by the delta of the last scrollTo(View) and clears it.
     */
    public void resume() {
        // Reverses only the most recent scrollTo(View); calling it twice undoes nothing the second
        // time.
        overScrollBy(0, -lastScrollDelta, 0, getScrollY(), 0, getScrollRange(), 0, 0, true);
        lastScrollDelta = 0;
    }

    public void scrollTo(View view) {
        int scrollY = getScrollY();
        // The target's top is taken in this view's content coordinates, so the view must be a
        // direct child of the scrolled content. For example, top 500 with scrollY 200 gives dy =
        // 290.
        int top = view.getTop() - mTop;
        int dy = top - scrollY;
        lastScrollDelta = dy;
        // overScrollBy clamps to the scroll range, so the stored delta may be larger than the
        // distance actually scrolled.
        overScrollBy(0, lastScrollDelta, 0, getScrollY(), 0, getScrollRange(), 0, 0, true);

    }
}
