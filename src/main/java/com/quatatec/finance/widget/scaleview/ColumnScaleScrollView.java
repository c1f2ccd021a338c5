/*
 * Draws the scale values as a bar chart: each entry of SCALE_LIST becomes a vertical bar with
 * rounded ends, its height proportional to the entry's absolute value over mMaxVal, with the value
 * above and its 1-based index below. The selected bar is drawn in orange. Horizontal drags move
 * the Scroller's target, and on every draw the selected index is recomputed from that target and
 * reported to the listener. Releasing the finger, or switching to a vertical gesture, snaps the
 * target onto the nearest bar.
 */
package com.quatatec.finance.widget.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.utils.StringUtils;

/**
 * 柱状图型
 * 
 */

public class ColumnScaleScrollView extends BaseScaleView {

    public ColumnScaleScrollView(Context context) {
        super(context);
    }

    public ColumnScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColumnScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private static final int MODE_IDLE = 0;// 空闲状态
    private static final int MODE_HORIZONTAL = 1;// 水平滚动
    private static final int MODE_VERTICAL = 2;// 垂直滚动

    private static final int TEXT_BLACK_COLOR = 0xff4a4a4a;
    private static final int TEXT_GRAY_COLOR = 0xffb0b0b0;
    private static final int TEXT_ORANGE_COLOR = 0xFFFF4400;
    private static final int COLUMN_ORANGE_COLOR = 0xFFFFE0D4;
    private static final int LINE_GRAY_COLOR = 0xffefefef;

    private Paint mLinePaint;
    private Paint mSmallTopTextPaint;
    private Paint mSmallBottomTextPaint;
    private Paint mBigTextPaint;
    private Paint mColumnPaint;
    private int mRadiu;
    private int mButtonTextH;
    private int mTopTextH;
    private int mColumnTotalH;
    private int mDataLineTotalH;// 柱子数据部分最大高度
    /**
     * Divisor for bar heights; it remains 1 until setScaleArray computes the largest absolute
     * value.
     */
    private double mMaxVal = 1;
    private int mDiffW;

    @Override
    protected void initPaint() {
        // 初始化Paint
        mLinePaint = new Paint();
        mSmallTopTextPaint = new Paint();
        mSmallBottomTextPaint = new Paint();
        mBigTextPaint = new Paint();
        mColumnPaint = new Paint();

        mLinePaint.setColor(LINE_GRAY_COLOR);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStrokeWidth(1);// 线条线宽
        mLinePaint.setStyle(Paint.Style.FILL);// 线条样式

        mSmallTopTextPaint.setColor(TEXT_BLACK_COLOR);
        mSmallTopTextPaint.setAntiAlias(true);
        mSmallTopTextPaint.setDither(true);
        mSmallTopTextPaint.setTextSize(mTextSize);
        mSmallTopTextPaint.setTextAlign(Paint.Align.CENTER);

        mSmallBottomTextPaint.setColor(TEXT_GRAY_COLOR);
        mSmallBottomTextPaint.setAntiAlias(true);
        mSmallBottomTextPaint.setDither(true);
        mSmallBottomTextPaint.setTextSize(mTextSize);
        mSmallBottomTextPaint.setTextAlign(Paint.Align.CENTER);

        mBigTextPaint.setColor(TEXT_ORANGE_COLOR);
        mBigTextPaint.setAntiAlias(true);
        mBigTextPaint.setDither(true);
        mBigTextPaint.setTextSize(mTextSizeSelected);
        mBigTextPaint.setTextAlign(Paint.Align.CENTER);

        mColumnPaint.setColor(COLUMN_ORANGE_COLOR);
        mColumnPaint.setAntiAlias(true);
        mColumnPaint.setDither(true);
        mColumnPaint.setStrokeWidth(dip2px(8));
        mColumnPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void initVar() {
        mButtonTextH = dip2px(30);
        mTopTextH = dip2px(32);
        mDiffW = dip2px(14);// 距离两侧都这么多长度
        mRadiu = dip2px(4);
        // Vertical budget: the bar area is the view height minus a 30 dp band for labels, and the
        // data part is that area minus a further 32 dp for the value text.
        mColumnTotalH = mRectHeight - mButtonTextH;
        mDataLineTotalH = mColumnTotalH - mTopTextH;
        // Width spans from the first to the last bar plus 14 dp on each side; with 10 entries, 99
        // px spacing and density 3, that is 9 × 99 + 84 = 975 px.
        mRectWidth = (SCALE_LIST.length - 1) * mScaleMargin + mDiffW * 2;
        // Fixes the view's size to the computed chart width and the attribute height.
        setLayoutParams(new ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight));
        // 滑动阈值
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // 计算可视范围一半内的刻度个数
        mScaleScrollViewRange = getResources().getDisplayMetrics().widthPixels;
        // Number of scales that fit in half the screen; 1080 / 99 = 10, halved to 5. The same
        // count becomes the starting temp scale, the snapping offset and the offset added in
        // caculateCurrentScale, so the first computed scale is 0 + 5 + 0 = 5.
        int mLeftCount = ((mScaleScrollViewRange / mScaleMargin) / 2);
        int mRightCount = ((mScaleScrollViewRange / mScaleMargin) / 2);
        mTempScale = mLeftCount;
        mMidCountScale = mLeftCount;
        mCountScale = mRightCount;
        caculateCurrentScale();
    }

    @Override
    protected void onDrawLine(Canvas canvas) {
        int startH = mColumnTotalH;
        // Grid lines are drawn every 20 dp from the bar bottom upward, extended three spacings
        // past each edge of the chart.
        while (startH > 0) {// 绘制小线
            canvas.drawLine(-mScaleMargin * 3, startH, mRectWidth + mScaleMargin * 3 + mDiffW * 2, startH, mLinePaint);
            startH = startH - dip2px(20);
        }
    }

    @Override
    protected void onDrawScale(Canvas canvas) {
        for (int i = 0; i < SCALE_LIST.length; i++) {
            // Bar height is the data height times |value| / mMaxVal; with 300 px, value 5000 and
            // max 10000 it is 150 px.
            int avgHeight = (int) (mDataLineTotalH * Math.abs(NumberParser.parseDouble(SCALE_LIST[i])) / mMaxVal);
            // 左侧绘制颜色
            if (i < mCurrentScale) {
                mColumnPaint.setColor(COLUMN_ORANGE_COLOR);
                mSmallTopTextPaint.setColor(TEXT_BLACK_COLOR);
                drawColumn(canvas, i, avgHeight, mSmallTopTextPaint, mSmallBottomTextPaint);
            } else if (i > mCurrentScale) { // 右侧绘制颜色
                mColumnPaint.setColor(COLUMN_ORANGE_COLOR);
                mSmallTopTextPaint.setColor(TEXT_BLACK_COLOR);
                drawColumn(canvas, i, avgHeight, mSmallTopTextPaint, mSmallBottomTextPaint);
            } else {
                mColumnPaint.setColor(TEXT_ORANGE_COLOR);
                mSmallTopTextPaint.setColor(TEXT_ORANGE_COLOR);
                drawColumn(canvas, i, avgHeight, mBigTextPaint, mSmallTopTextPaint);
            }
        }
    }

    private void drawColumn(Canvas canvas, int i, int height, Paint valPaint, Paint labelPaint) {
        // The bar is an 8 dp wide line between two circles of radius 4 dp that round its ends,
        // centred at x = i × spacing + 14 dp.
        canvas.drawLine(mScaleMargin * i + mDiffW, getStartHeight(height), mScaleMargin * i + mDiffW, mColumnTotalH - mRadiu, mColumnPaint);
        canvas.drawCircle(mScaleMargin * i + mDiffW, mColumnTotalH - mRadiu, mRadiu, mColumnPaint);
        canvas.drawCircle(mScaleMargin * i + mDiffW, getStartHeight(height), mRadiu, mColumnPaint);
        // The value sits 12 dp above the bar's top, and the 1-based index sits 6 dp above the
        // view's bottom edge.
        canvas.drawText(getColumnVal(SCALE_LIST[i]), mScaleMargin * i + mDiffW, getStartHeight(height) - dip2px(12), valPaint);
        canvas.drawText((i + 1) + "", mScaleMargin * i + mDiffW, mRectHeight - dip2px(6), labelPaint);
    }

    private int getStartHeight(int avgHeight) {
        // Top y of a bar, counted downward from the view top; with a 400 px bar area, radius 12
        // and height 150, it is 400 − 24 − 150 + 50 = 276.
        return mColumnTotalH - mRadiu * 2 - avgHeight + 50;
    }

    private String getColumnVal(String currentScaleValue) {
        // The sign is dropped before formatting, matching the bar height, which also uses the
        // absolute value.
        return StringUtils.formatDecimalRounding(Math.abs(NumberParser.parseDouble(currentScaleValue)), 1, false);
    }

    @Override
    protected void onDrawPointer(Canvas canvas) {
        // The selection is derived anew on each draw, and the listener is called on every frame,
        // even when the index has not changed.
        caculateCurrentScale();
        mScroller.getFinalX();
        if (mScrollListener != null) {
            mScrollListener.onScaleScroll(mCurrentScale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the height at the attribute height while still letting it shrink to the parent's
        // limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));
    }

    /**
     * Raw screen coordinates at ACTION_DOWN, used to decide whether the gesture is horizontal or
     * vertical.
     */
    float downX;
    float downY;
    /**
     * Offset added in caculateCurrentScale so that a scroll target of 0 selects the middle visible
     * scale.
     */
    int mCountScale;
    float mTouchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        // 计算触摸距离
        int x = (int) event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (mScroller != null && !mScroller.isFinished()) {
                // abortAnimation moves the scroller straight to its final position, so the new
                // drag starts from the settled target.
                mScroller.abortAnimation();
            }
            mScrollLastX = x;
            downX = event.getRawX();
            downY = event.getRawY();
            scrollMode = MODE_IDLE;
            // The parent is kept from stealing the gesture until the direction is known.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            int dx = mScrollLastX - x;
            // Direction is read by comparing the selected index with the one from the previous
            // move; at index 0, dx ≤ 0 would push the target lower, so that move goes to super
            // instead of scrolling.
            if (mCurrentScale - mTempScale < 0) {// 往左滑动
                if (mCurrentScale <= mMin && dx <= 0) {
                    consumed = super.onTouchEvent(event);
                    break;
                }
            } else if (mCurrentScale - mTempScale > 0) {// 往右滑动
                if (mCurrentScale >= mMax && dx >= 0) {
                    consumed = super.onTouchEvent(event);
                    break;
                }
            }
            // Finger movement maps one-to-one onto the scroll target; moving left 30 px gives dx =
            // 30 and shifts the target right.
            smoothScrollBy(dx, 0);
            mScrollLastX = x;
            invalidate();
            mTempScale = mCurrentScale;
            // The direction locks once, after movement passes the touch slop; a vertical lock
            // snaps to the nearest bar and gives the gesture back to the parent.
            if (scrollMode == MODE_IDLE) {
                float offsetX = Math.abs(downX - event.getRawX());
                float offsetY = Math.abs(downY - event.getRawY());
                if (offsetX > offsetY && offsetX > mTouchSlop) {
                    scrollMode = MODE_HORIZONTAL;
                } else if (offsetY > offsetX && offsetY > mTouchSlop) {
                    scrollMode = MODE_VERTICAL;
                    fixPointerPosition();
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // On release the target is moved onto the nearest bar.
            fixPointerPosition();
            break;
        default:
            consumed = super.onTouchEvent(event);
            break;
        }
        return consumed;
    }

    /**
     * 矫正指针位置
     */
    private void fixPointerPosition() {
        if (mCurrentScale < mMin) {
            mCurrentScale = mMin;
        }
        if (mCurrentScale > mMax) {
            mCurrentScale = mMax;
        }
        // Inverse of caculateCurrentScale, since both offsets hold the same count; index 7 with
        // offset 5 and 99 px spacing gives 198.
        int targetX = (mCurrentScale - mMidCountScale) * mScaleMargin;
        // Moving only the end point lets an animation still in flight settle on the bar instead of
        // being cut short.
        mScroller.setFinalX(targetX);
        invalidate();
    }

    private int scrollMode;

    /**
     * 根据滚动位置计算当前刻度
     */
    private void caculateCurrentScale() {
        // Rounds to the nearest bar; a target of 150 with 99 px spacing gives rint(1.515) = 2,
        // plus 5, so scale 7.
        mCurrentScale = (int) Math.rint((double) mScroller.getFinalX() / mScaleMargin) + mCountScale + mMin;
    }

    @Override
    public void scrollToScale(int scale) {
        if (scale >= mMin && scale <= mMax) {
            // The distance is relative to the current selection, so moving from 3 to 6 with 99 px
            // spacing scrolls by 297.
            smoothScrollBy((scale - mCurrentScale) * mScaleMargin, 0);
            invalidate();
        }
    }

    public void setScaleArray(String[] arr) {
        // Replaces the static list for every instance, then updates the upper bound, the chart
        // width and the height divisor.
        SCALE_LIST = arr;
        mMax = SCALE_LIST.length - 1;
        mRectWidth = (SCALE_LIST.length - 1) * mScaleMargin;
        filterArray();
    }

    private void filterArray() {
        // Starting at 1 keeps the divisor at least 1, so a list whose values are all within ±1
        // still scales against 1.
        double d = 1.0d;
        for (int i = 0; i < SCALE_LIST.length; i++) {
            double parseDouble = NumberParser.parseDouble(SCALE_LIST[i]);
            parseDouble = Math.abs(parseDouble);
            if (parseDouble > d) {
                d = parseDouble;
            }
        }
        mMaxVal = d;
    }

}
