package com.quatatec.finance.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that moves to the next page every interval while auto scroll is on. A touch pauses it
 * until the finger lifts. Unless its height is fixed, the pager is as tall as its tallest page.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds.
     */
    public static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself on each run, so a single post keeps paging until the callback is removed.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            sendScrollMessage(interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public boolean isAutoScroll() {
        return isAutoScroll;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps at most one scroll pending, so repeated starts do not speed up
        // paging.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    /** Next page; after the last one it goes back to the first. */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount;
        // With zero or one page there is nothing to move, but the task still keeps rescheduling.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= totalCount) {
            // The jump back is not animated, so the pager does not slide back across every page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // isStopByTouch remembers that the touch paused scrolling, so lifting resumes only a
        // scroll this touch stopped. Resuming waits a full interval.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
            isStopByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops paging while off screen. isAutoScroll is kept, so reattaching resumes.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            sendScrollMessage(interval);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(getWidthMeasureSpec(widthMeasureSpec, heightMeasureSpec),
                getHeightMeasureSpec(widthMeasureSpec, heightMeasureSpec));
    }

    /**
     * Hook for subclasses. By default the width is left as given.
     */
    protected int getWidthMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        return widthMeasureSpec;
    }

    /**
     * A fixed height is kept; otherwise the height of the tallest page measured at the pager's
     * width.
     */
    protected int getHeightMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return heightMeasureSpec;
        }
        // Pages get the pager width minus padding, e.g. 1080 with 16 on each side gives 1048. The
        // width is exact unless the parent leaves it unspecified.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the pages the pager holds as child views are measured, by default the current
            // one and its neighbours, so the height can change as pages come and go.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // Under AT_MOST the tallest page is capped at the size offered.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        // Returned as EXACTLY, so super.onMeasure takes the height as is.
        return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
}
