/*
 * Scrolls its own content vertically with a Scroller, so a caller can lift the layout to a target
 * offset and later bring it back to zero. onWindowFocusChanged records the on-screen position
 * whenever focus is gained. startScrollY compares that position with the current one, so any shift
 * the window has already made is taken off the requested scroll. computeScroll then applies
 * scrollTo along the animation each frame until the Scroller finishes.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.quatatec.finance.utils.Logger;

public class AdjustResizeLinearLayout extends LinearLayout {
    
    private static final String TAG = AdjustResizeLinearLayout.class.getSimpleName() ;

    /**
     * 获得窗口焦点时布局在屏幕上的位置
     */
    private int[] mLoactions = new int[2];
    
    /**
     * Its current Y stands for the layout's scroll offset and changes only through startScroll.
     */
    private Scroller mScroller;

    public AdjustResizeLinearLayout(Context context) {
        super(context);
        this.init(context);
    }

    public AdjustResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation ends, which stops the
        // postInvalidate loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            getLocationOnScreen(mLoactions);
        }
    }



    /**
     * Scroller滚动
     * @param y
     */
    public void startScrollY(int y, int duration) {

        Logger.b(TAG, "getScrollY():" + getScrollY());

            // A positive y is a target offset to reach; zero or negative means return to offset 0.
            if (y > 0) {
                //已经滚动到目标位置时不再滚动
                if (mScroller.getCurrY() >= y) {
                    return;
                }

                int[] locations = new int[2];
                //获取新的布局的位置
                getLocationOnScreen(locations);
                Logger.b(TAG, "向上");
                Logger.b(TAG, "mLocations[1]:" + mLoactions[1] + "locations[1]:" + locations[1]);
                if (mLoactions[1] > locations[1]) {
                    //布局位置上移了，滚动距离扣除位置差
                    int offset = (mLoactions[1] - locations[1]);
                    // E.g. target 300, current 50, layout moved up 100 since focus: dy is 150.
                    // When dy works out to 0, the offset itself is scrolled instead.
                    int dy = y - mScroller.getCurrY() - offset;
                    y = dy != 0 ? dy : offset;
                } else {
                    y = y - mScroller.getCurrY();
                }
            } else {
                //已经回到顶部时不再滚动
                if (mScroller.getCurrY() <= 0) {
                    return;
                }
                Logger.b(TAG, "向下");
                // Scrolls by the negative of the current offset so it lands on 0.
                y = -mScroller.getCurrY();
            }
            Logger.b(TAG, "startY:" + mScroller.getCurrY() + "dy:" + y);
            mScroller.startScroll(0, mScroller.getCurrY(), 0, y, duration);
            invalidate();
    }
}
