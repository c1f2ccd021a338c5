/*
 * A WebView that decides, gesture by gesture, whether its parent may take over the touch stream.
 * On each down event it asks the parent not to intercept. The first move past the touch slop fixes
 * the gesture as horizontal or vertical. A horizontal gesture hands control back to the parent,
 * and so does a downward vertical drag while the page is scrolled to the top.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class TouchProcessWebView extends WebView {
    private static final int MODE_IDLE = 0;
    private static final int MODE_HORIZONTAL = 1;
    private static final int MODE_VERTICAL = 2;
    //下滑时是否可拉起上面的webview
    boolean allowDragTop = true;
    private int scrollMode;
    float downX;
    float downY;
    float mTouchSlop;


    public TouchProcessWebView(Context ctx) {
        this(ctx, null);
    }

    public TouchProcessWebView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public TouchProcessWebView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    /**
     * 作用： 记住down点的位置，以为在move事件中要用
     */

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            scrollMode = MODE_IDLE;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            allowDragTop = isAtTop();
            if (scrollMode == MODE_IDLE) {
                float xDiff = Math.abs(downX - ev.getRawX());
                float yDiff = Math.abs(downY - ev.getRawY());
                // Example: with a slop of 8 px, a move of 20 px sideways and 5 px down becomes
                // horizontal, while 5 sideways and 20 down becomes vertical. Equal distances, or
                // distances not beyond the slop, leave the mode idle until the next move event.
                if (xDiff > yDiff && xDiff > mTouchSlop) {
                    scrollMode = MODE_HORIZONTAL;
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (yDiff > xDiff && yDiff > mTouchSlop) {
                    scrollMode = MODE_VERTICAL;
                }
            } else if (scrollMode == MODE_VERTICAL && downY < ev.getRawY()) {
                if (allowDragTop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
