package com.quatatec.finance.widget.wheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a column of text items scrolled by touch, the middle one being the selected item.
 * The selection is the initial position plus the distance scrolled since (totalScrollY), so new
 * items keep the wheel where it stood until setInitPosition/resumeTotalScrollY move it.
 */
public class LoopView extends View {

    /**
     * The measured height is 7 rows. onDraw paints one extra row on each side so partly visible
     * rows show while scrolling.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height is the text height times 2.2. For example, ascent -30 and descent 8 give 38 * 2.2
     * = 83.6 px.
     */
    private static final float LINE_SPACING = 2.2f;
    private static final float DEFAULT_TEXT_SIZE = 16;
    private static final int SETTLE_DURATION = 200;

    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintLine = new Paint();
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private List<String> mItems = new ArrayList<String>();
    private boolean mLoop = true;
    private int mInitPosition;
    private int mTotalScrollY;
    private float mItemHeight;
    private boolean mStop = true;
    /**
     * True while the scroller runs a snap to the nearest row, as opposed to a fling.
     */
    private boolean mSettling;
    /**
     * True between a touch going down and its up or cancel; computeScroll never settles meanwhile.
     */
    private boolean mDragging;
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintOuter.setColor(0xffafafaf);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setColor(0xff313131);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintLine.setColor(0xffc5c5c5);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any fling or snap, so the finger takes over from where the wheel stands.
                mScroller.forceFinished(true);
                mSettling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mStop = false;
                // distanceY is positive when the finger moves up, which moves the selection toward
                // higher indices.
                mTotalScrollY = clampScroll(mTotalScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mStop = false;
                mSettling = false;
                // The velocity is negated because scroll grows opposite to finger motion. Without
                // loop, the bounds stop the fling at the first and last items.
                mScroller.fling(0, mTotalScrollY, 0, (int) -velocityY, 0, 0, minScroll(), maxScroll());
                invalidate();
                return true;
            }
        });
        setTextSize(DEFAULT_TEXT_SIZE);
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setNotLoop() {
        mLoop = false;
    }

    /** Text size in sp for all items. */
    public void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        mPaintOuter.setTextSize(px);
        mPaintCenter.setTextSize(px);
        float oldHeight = mItemHeight;
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        mItemHeight = (fm.descent - fm.ascent) * LINE_SPACING;
        // Rescales the scroll so the same item stays selected. For example, 3 rows of 80 px (240)
        // become 300 at 100 px per row.
        if (oldHeight > 0) {
            mTotalScrollY = Math.round(mTotalScrollY * mItemHeight / oldHeight);
        }
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : items;
        // Only a non-loop wheel can move here, and only when the list shrank below its position. A
        // longer list leaves the wheel where it stood.
        mTotalScrollY = clampScroll(mTotalScrollY);
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        mInitPosition = initPosition < 0 ? 0 : initPosition;
        mTotalScrollY = clampScroll(mTotalScrollY);
        invalidate();
    }

    /** Drops the distance scrolled, so the wheel stands on the initial position again. */
    public void resumeTotalScrollY() {
        mScroller.forceFinished(true);
        mSettling = false;
        mStop = true;
        mTotalScrollY = 0;
    }

    /** True when the wheel is neither dragged nor moving. */
    public boolean isStop() {
        return mStop;
    }

    public int getSelectedItem() {
        int size = mItems.size();
        if (size == 0) {
            return 0;
        }
        // Rounds to the nearest row. Scroll 130 at 80 px per row is 1.625, so 2 rows past the
        // initial position.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        if (mLoop) {
            // Java's % keeps the sign, so -1 % 5 is -1, which is corrected to 4.
            index %= size;
            return index < 0 ? index + size : index;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    public String getItemText() {
        return mItems.isEmpty() ? "" : mItems.get(getSelectedItem());
    }

    private int minScroll() {
        // When looping, the range stays at half of int on each side so the fling's arithmetic
        // stays inside int.
        return mLoop ? Integer.MIN_VALUE / 2 : Math.round(-mInitPosition * mItemHeight);
    }

    private int maxScroll() {
        // Without loop, the range runs from the first item to the last. For example, 10 items,
        // init 3 and 80 px rows give -240 to 480. An empty list counts as one item.
        return mLoop ? Integer.MAX_VALUE / 2
                : Math.round((Math.max(mItems.size() - 1, 0) - mInitPosition) * mItemHeight);
    }

    private int clampScroll(int scrollY) {
        if (mLoop) {
            return scrollY;
        }
        return Math.max(minScroll(), Math.min(maxScroll(), scrollY));
    }

    /**
     * Snaps to the nearest row within bounds. If already there, it stops and notifies; otherwise
     * it animates, and computeScroll calls settle again when the animation ends, which then takes
     * the notify branch.
     */
    private void settle() {
        int offset = Math.round(mTotalScrollY / mItemHeight);
        int target = clampScroll(Math.round(offset * mItemHeight));
        if (target == mTotalScrollY) {
            mSettling = false;
            mStop = true;
            if (mListener != null && !mItems.isEmpty()) {
                mListener.onItemSelected(getSelectedItem());
            }
            invalidate();
            return;
        }
        mSettling = true;
        mScroller.startScroll(0, mTotalScrollY, 0, target - mTotalScrollY, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Clamped again because a snap target or fling end must not leave the non-loop range.
            mTotalScrollY = clampScroll(mScroller.getCurrY());
            invalidate();
        } else if (!mStop && !mDragging) {
            if (mSettling || mScroller.isFinished()) {
                settle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed and the wheel cannot be dragged.
        if (mItems.isEmpty()) {
            return false;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        mDragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        // A release with no fling running snaps at once. If a fling started, computeScroll settles
        // when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            mStop = false;
            settle();
        }
        if (getParent() != null) {
            // Keeps parents from intercepting while dragging; released on up or cancel.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        // True on up even when the detector did not consume it.
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : mItems) {
            maxWidth = Math.max(maxWidth, mPaintCenter.measureText(item));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        // Width of the widest item, height of 7 rows, each plus padding.
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = mItems.size();
        if (size == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mPaintLine);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mPaintLine);

        // floor rather than a cast, so a negative scroll still gives a fraction in [0, row
        // height). For example, -30 at 80 px gives offsetItems -1 and fraction 50.
        int offsetItems = (int) Math.floor(mTotalScrollY / mItemHeight);
        float fraction = mTotalScrollY - offsetItems * mItemHeight;
        int first = mInitPosition + offsetItems;
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // 4 rows on each side: 9 rows drawn for 7 visible.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = first + i;
            if (mLoop) {
                index %= size;
                if (index < 0) {
                    index += size;
                }
            } else if (index < 0 || index >= size) {
                continue;
            }
            float itemCenter = centerY + i * mItemHeight - fraction;
            if (itemCenter < -half || itemCenter > getHeight() + half) {
                continue;
            }
            // The row within half a row of the middle, between the two lines, gets the centre
            // paint.
            Paint paint = Math.abs(itemCenter - centerY) < half ? mPaintCenter : mPaintOuter;
            canvas.drawText(mItems.get(index), centerX, itemCenter + baseline, paint);
        }
    }
}
