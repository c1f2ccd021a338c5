package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Fast-scroll thumb for a list that delegates to {@link PullAbsListView}: a bar on the list's edge
 * that shows where the list stands and, when dragged, jumps the list to the matching item. It
 * hides itself a while after it was shown, unless it is set always to show.
 */
public class FastScroller {

    private static final long HIDE_DELAY = 1500;
    private static final int THUMB_WIDTH_DP = 6;
    private static final int THUMB_MIN_HEIGHT_DP = 40;
    private static final int TOUCH_SLOP_DP = 24;

    private final AbsListView mList;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mThumbRect = new RectF();
    private final float mDensity;
    private final int mThumbWidth;
    private final int mThumbMinHeight;

    private boolean mAlwaysShow;
    private boolean mVisible;
    private boolean mDragging;
    private boolean mScrollbarLeft;
    private int mListWidth;
    private int mListHeight;
    private int mThumbHeight;
    private int mThumbY;
    /**
     * -1 means the item count is unknown, and scrollTo then asks the adapter.
     */
    private int mItemCount = -1;
    private int mVisibleCount;

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            // Hiding is skipped while the thumb is always shown or held.
            if (!mAlwaysShow && !mDragging) {
                mVisible = false;
                mList.invalidate();
            }
        }
    };

    public FastScroller(Context context, AbsListView listView, PullAbsListView owner) {
        mList = listView;
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbWidth = (int) (THUMB_WIDTH_DP * mDensity);
        mThumbMinHeight = (int) (THUMB_MIN_HEIGHT_DP * mDensity);
        mThumbPaint.setColor(0x80000000);
        // The list may not be laid out yet. With height 0 the thumb has no height and stays
        // undrawn until onSizeChanged.
        mListWidth = listView.getWidth();
        mListHeight = listView.getHeight();
    }

    public int getWidth() {
        return mThumbWidth;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public boolean isAlwaysShowEnabled() {
        return mAlwaysShow;
    }

    public void setAlwaysShow(boolean alwaysShow) {
        mAlwaysShow = alwaysShow;
        if (alwaysShow) {
            mList.removeCallbacks(mHideTask);
            mVisible = true;
        } else if (mVisible) {
            // Turning always-show off starts the hide countdown for a thumb that is already shown.
            scheduleHide();
        }
        mList.invalidate();
    }

    /** Shows the thumb for a while, or hides it at once (never while it is always shown or held). */
    public void setShowScroller(boolean show) {
        if (show) {
            mVisible = true;
            // Each show restarts the hide delay.
            scheduleHide();
        } else if (!mAlwaysShow && !mDragging) {
            mList.removeCallbacks(mHideTask);
            mVisible = false;
        }
        mList.invalidate();
    }

    /** View.SCROLLBAR_POSITION_LEFT puts the thumb on the left edge; any other value on the right. */
    public void setScrollbarPosition(int position) {
        mScrollbarLeft = position == View.SCROLLBAR_POSITION_LEFT;
        mList.invalidate();
    }

    public void stop() {
        mList.removeCallbacks(mHideTask);
        mVisible = false;
        mDragging = false;
        mList.invalidate();
    }

    /** The adapter's data changed: the item count is read again on the next scroll. */
    public void onSectionsChanged() {
        mItemCount = -1;
    }

    public void onItemCountChanged(int oldCount, int newCount) {
        mItemCount = newCount;
        updateThumb(mList.getFirstVisiblePosition(), mList.getChildCount(), newCount);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mListWidth = w;
        mListHeight = h;
        updateThumb(mList.getFirstVisiblePosition(), mList.getChildCount(), mList.getCount());
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While dragging, the thumb follows the finger, not the list's scroll reports.
        if (!mDragging) {
            updateThumb(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void updateThumb(int first, int visibleCount, int totalCount) {
        mItemCount = totalCount;
        mVisibleCount = visibleCount;
        if (mListHeight <= 0 || totalCount <= 0) {
            mThumbHeight = 0;
            return;
        }
        // Example: a 1000 px list showing 10 of 100 items gives a 100 px thumb, but never less
        // than 40 dp.
        mThumbHeight = Math.max(mThumbMinHeight, mListHeight * Math.min(visibleCount, totalCount) / totalCount);
        int scrollable = totalCount - visibleCount;
        int range = mListHeight - mThumbHeight;
        // Example: range 900 with 90 scrollable items and first item 45 puts the thumb at 450. If
        // all items fit, the thumb stays at the top.
        mThumbY = scrollable <= 0 ? 0 : range * first / scrollable;
        mList.invalidate();
    }

    private void scheduleHide() {
        mList.removeCallbacks(mHideTask);
        if (!mAlwaysShow) {
            mList.postDelayed(mHideTask, HIDE_DELAY);
        }
    }

    private boolean isPointInThumb(float x, float y) {
        if (!mVisible || mThumbHeight <= 0) {
            return false;
        }
        // The slop widens only the horizontal hit area, toward the list's middle.
        int slop = (int) (TOUCH_SLOP_DP * mDensity);
        boolean inX = mScrollbarLeft ? x < mThumbWidth + slop : x > mListWidth - mThumbWidth - slop;
        return inX && y >= mThumbY && y <= mThumbY + mThumbHeight;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking a down event inside the thumb keeps the list from scrolling under the drag.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isPointInThumb(ev.getX(), ev.getY())) {
            startDragging();
            return true;
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isPointInThumb(ev.getX(), ev.getY())) {
                    startDragging();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    scrollTo(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Lets the parent intercept touches again once the drag ends.
                    mList.getParent().requestDisallowInterceptTouchEvent(false);
                    scheduleHide();
                    mList.invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDragging() {
        mDragging = true;
        mList.removeCallbacks(mHideTask);
        // Keeps a scrolling parent from stealing the drag.
        mList.getParent().requestDisallowInterceptTouchEvent(true);
        mList.invalidate();
    }

    /** Moves the thumb under the finger and the list to the item at that share of its length. */
    private void scrollTo(float y) {
        ListAdapter adapter = mList.getAdapter();
        int count = mItemCount >= 0 ? mItemCount : (adapter == null ? 0 : adapter.getCount());
        int range = mListHeight - mThumbHeight;
        if (count <= 0 || range <= 0) {
            return;
        }
        // Centres the thumb under the finger, clamped to 0 to range.
        mThumbY = Math.max(0, Math.min(range, (int) y - mThumbHeight / 2));
        float fraction = (float) mThumbY / range;
        int scrollable = Math.max(0, count - mVisibleCount);
        // Example: thumb at 450 of range 900 is 0.5; with 100 items and 10 visible the list goes
        // to item 45.
        mList.setSelection(Math.round(fraction * scrollable));
        mList.invalidate();
    }

    public void draw(Canvas canvas) {
        if (!mVisible || mThumbHeight <= 0) {
            return;
        }
        float left = mScrollbarLeft ? 0 : mListWidth - mThumbWidth;
        mThumbRect.set(left, mThumbY, left + mThumbWidth, mThumbY + mThumbHeight);
        // The thumb is drawn darker while it is held.
        mThumbPaint.setAlpha(mDragging ? 0xC0 : 0x80);
        canvas.drawRoundRect(mThumbRect, mThumbWidth / 2f, mThumbWidth / 2f, mThumbPaint);
    }
}
